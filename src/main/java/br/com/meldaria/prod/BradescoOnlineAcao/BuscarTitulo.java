package br.com.meldaria.prod.BradescoOnlineAcao;

import br.com.meldaria.jape.bmp.PersistentLocalEntity;
import br.com.meldaria.jape.dao.JdbcWrapper;
import br.com.meldaria.jape.sql.NativeSql;
import br.com.meldaria.jape.vo.DynamicVO;
import br.com.meldaria.jape.wrapper.JapeFactory;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.meldaria.util.TimeUtils;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.Timestamp;

/**
 * Builds the request body for one title from the query row and records the attempt in AD_TPEREGBOL
 * under the key NUREGBOLCON plus nuFin.
 */
public class BuscarTitulo {

    /**
     * Returns "N" when the query gives no row or something fails before serialization. Returns "D"
     * when the AD_TPEREGBOL record already has DHREG set. Otherwise it returns the JSON built from
     * the row, even if a later step throws, because that exception is only printed.
     */
    public String buscaTitulo(BigDecimal nuFin) {

        Titulo titulo = new Titulo();
        // This value is kept when the loop never runs; callers tell the outcomes apart by it.
        String postBody = "N";

        try {
            System.out.println("Entrou dentro do Try do BuscarTitulo");

            // TOP 1 returns at most one row, title nuFin, so the loop below runs at most once. Only
            // open receivables qualify: DHBAIXA null, RECDESP = 1 and PROVISAO = 'N'. They must also
            // have NOSSONUM and CODIGOBARRA null or empty, a due date after now, a positive
            // VLRDESDOB, and an account and company listed for NUREGBOLCON 2.
            String consulta =
                    	"SELECT TOP 1 \r\n "+
                        "     SUBSTRING(EMP.CGC,1,8) AS nuCPFCNPJ, \r\n "+
                        "     SUBSTRING(EMP.CGC,9,4) AS filialCPFCNPJ, \r\n "+
                        "     SUBSTRING(EMP.CGC,13,2) AS ctrlCPFCNPJ, \r\n "+
                        "     '2' AS cdTipoAcesso, \r\n "+
                        "     '2269651' AS clubBanco, \r\n "+
                        "     '48' AS cdTipoContrato, \r\n "+
                        "     '0' AS nuSequenciaContrato, \r\n "+
                        "     SUBSTRING(CAST(CARTEIRA AS varchar),1,2) AS idProduto, \r\n "+
                        "     RIGHT('00000000' + CAST(CTA.AD_TPEAGENCIA AS VARCHAR(4)),4) + RIGHT('0000000000',7) + RIGHT('0000000000' + CAST(CTA.TPECONTA AS VARCHAR(7)),7) AS nuNegociacao, \r\n "+
                        "     CAST(CTA.CODBCO AS VARCHAR(3)) AS cdBanco, \r\n "+
                        "     '0' AS eNuSequenciaContrato, \r\n "+
                        "     '1' AS tpRegistro, '0' AS cdProduto, \r\n "+
                        "     '0' AS nuTitulo, \r\n "+
                        "     FIN.NUFIN AS nuCliente, \r\n "+
                        "     CONVERT(VARCHAR(10),FIN.DTNEG,104) AS dtEmissaoTitulo, \r\n "+
                        "     CONVERT(VARCHAR(10),FIN.DTVENC ,104) AS dtVencimentoTitulo, \r\n "+
                        "     '0' AS tpVencimento,\r\n "+
                        "     LTRIM(RTRIM(STR((FIN.VLRDESDOB+ISNULL(FIN.VLRJURO,0))*100,17,0))) AS vlNominalTitulo, \r\n "+
                        "     ISNULL(CTA.AD_CODESPTIT,'02') AS cdEspecieTitulo, \r\n "+
                        "     '0' AS tpProtestoAutomaticoNegativacao, \r\n "+
                        "     '0' AS prazoProtestoAutomaticoNegativacao, \r\n "+
                        "     '' AS controleParticipante, \r\n "+
                        "     '' AS cdPagamentoParcial,\r\n "+
                        "     '0' AS qtdePagamentoParcial, \r\n "+
                        "     (SELECT RIGHT('00000000' +LTRIM(RTRIM(STR((NUMDEC)*100000,8,0))),8) FROM MELDARIA.TSIPAR WHERE CHAVE LIKE 'JUROBRADESCOON') AS percentualJuros, \r\n "+
                        "     LTRIM(RTRIM(STR(0,17,0))) AS vlJuros, \r\n "+
                        "     '1' AS qtdeDiasJuros, \r\n "+
                        "     (SELECT RIGHT('00000000' +LTRIM(RTRIM(STR((NUMDEC)*100000,8,0))),8) FROM MELDARIA.TSIPAR WHERE CHAVE LIKE 'MULTABRADESCOON') AS percentualMulta, \r\n "+
                        "     LTRIM(RTRIM(STR(0,17,0))) AS vlMulta, \r\n "+
                        "     '1' AS qtdeDiasMulta, \r\n "+
                        "     '0' AS percentualDesconto1, \r\n "+
                        "     LTRIM(RTRIM(STR(0,17,0))) vlDesconto1, \r\n "+
                        "     '' AS dataLimiteDesconto1, \r\n "+
                        "     '0' AS percentualDesconto2, \r\n "+
                        "     '0' AS vlDesconto2, \r\n "+
                        "     '' AS dataLimiteDesconto2,\r\n "+
                        "     '0' AS percentualDesconto3,\r\n "+
                        "     '0' AS vlDesconto3,\r\n "+
                        "     '' AS dataLimiteDesconto3,\r\n "+
                        "     '0' AS prazoBonificacao,\r\n "+
                        "     '0' AS percentualBonificacao,\r\n "+
                        "     '0' AS vlBonificacao,\r\n "+
                        "     '' AS dtLimiteBonificacao,\r\n "+
                        "     '0' AS vlAbatimento,\r\n "+
                        "     '0' AS vlIOF,\r\n "+
                        "     SUBSTRING(REPLACE(REPLACE(UPPER(RTRIM(LTRIM(PAR.RAZAOSOCIAL))), '', 'ACEIOUAEIOUAEIOUAOU'),'&',''),1,70) AS nomePagador, \r\n "+
                        "     SUBSTRING(REPLACE(RTRIM(LTRIM(ISNULL(ENDE.TIPO,'') + ' ' + ISNULL(ENDE.NOMEEND,' '))),'-',''),1,40) AS logradouroPagador,\r\n "+
                        "     RTRIM(LTRIM(ISNULL(PAR.NUMEND,''))) AS nuLogradouroPagador,\r\n "+
                        "     SUBSTRING(RTRIM(LTRIM(ISNULL(PAR.COMPLEMENTO,''))),1,15) complementoLogradouroPagador,\r\n "+
                        "     SUBSTRING(RIGHT('00000000' + LTRIM(RTRIM(PAR.CEP)),8),1,5) AS cepPagador,\r\n "+
                        "     SUBSTRING(RIGHT('00000000' + LTRIM(RTRIM(PAR.CEP)),8),6,3) AS complementoCepPagador,\r\n "+
                        "     SUBSTRING(RTRIM(LTRIM(ISNULL(BAI.NOMEBAI,''))),1,40) AS bairroPagador,\r\n "+
                        "     SUBSTRING(RTRIM(LTRIM(CID.NOMECID)),1,30) AS municipioPagador,\r\n "+
                        "     UFS.UF AS ufPagador,\r\n "+
                        "     CASE WHEN PAR.TIPPESSOA = 'J' THEN '2' ELSE '1' END AS cdIndCpfcnpjPagador,\r\n "+
                        "     RIGHT('00000000000000' + PAR.CGC_CPF,14) AS  nuCpfcnpjPagador,\r\n "+
                        "     SUBSTRING(RTRIM(LTRIM(ISNULL(PAR.EMAIL,''))),1,70) AS endEletronicoPagador,\r\n "+
                        "     '' AS nomeSacadorAvalista,\r\n "+
                        "     '' AS logradouroSacadorAvalista,\r\n "+
                        "     '0' AS nuLogradouroSacadorAvalista,\r\n "+
                        "     '' AS complementoLogradouroSacadorAvalista,\r\n "+
                        "     '0' AS cepSacadorAvalista,\r\n "+
                        "     '0' AS complementoCepSacadorAvalista,\r\n "+
                        "     '' AS bairroSacadorAvalista,\r\n "+
                        "     '' AS municipioSacadorAvalista,\r\n "+
                        "     '' AS ufSacadorAvalista,\r\n "+
                        "     '0' AS cdIndCpfcnpjSacadorAvalista,\r\n "+
                        "     '0' AS nuCpfcnpjSacadorAvalista,\r\n "+
                        "     '' AS endEletronicoSacadorAvalista,\r\n "+
                        "     CASE WHEN TCAB.AMBIENTEAPI = 'P' THEN TCAB.URLPRODAPI ELSE TCAB.URLTESTEAPI END URLAPI,\r\n "+
                        "     TCAB.NROTENTATIVAS,\r\n "+
                        "     TCAB.NUREGBOLCON,\r\n"+
                        "\t  \r\n"+
                        "	  /*Adicionado esse novo campo*/\r\n" + 
                        "	  (select sum(fin.vlrdesdob) from tgffin fin\r\n" + 
                        "			join tperegbolcon tcab on tcab.nuregbolcon = 2\r\n" + 
                        "			join tgfpar par on fin.codparc = par.codparc\r\n" + 
                        "			join tsicta cta on cta.codctabcoint = fin.codctabcoint\r\n" + 
                        "			join tsiemp emp on fin.codemp = emp.codemp\r\n" + 
                        "			left join tsiend ende on par.codend = ende.codend\r\n" + 
                        "			left join tsibai bai on par.codbai = bai.codbai\r\n" + 
                        "			left join tsicid cid on par.codcid = cid.codcid\r\n" + 
                        "			left join tsiufs ufs on cid.uf = ufs.coduf\r\n" + 
                        "			left join ad_tperegbol treg on treg.nufin = fin.nufin\r\n" + 
                        "				and tcab.nuregbolcon = treg.nuregbolcon\r\n" + 
                        "				and treg.dhreg is null\r\n" + 
                        "		where fin.dhbaixa is null\r\n" + 
                        "			and fin.recdesp = 1\r\n" + 
                        "			and fin.provisao = 'N'\r\n" + 
                        "			and nullif(fin.nossonum, '') is null\r\n" + 
                        "			and nullif(fin.codigobarra, '') is null\r\n" + 
                        "			and fin.dtvenc > getDate()\r\n" + 
                        "			and fin.vlrdesdob > 0\r\n" + 
                        "			and fin.nufin = :nuFin\r\n" + 
                        "			and fin.codctabcoint in (select c.codctabcoint from tperegbolcta c where c.nuregbolcon = tcab.nuregbolcon)\r\n" + 
                        "			and fin.codemp in (select e.codemp from tperegbolemp e where e.nuregbolcon = tcab.nuregbolcon)) AS vlrdesdob \r\n"+
                    "\r\n"+
                        "      FROM TGFFIN FIN\r\n"+
                        "\t\t  JOIN TPEREGBOLCON TCAB ON TCAB.NUREGBOLCON = 2\r\n"+
                        "\t\t  JOIN TGFPAR PAR ON FIN.CODPARC = PAR.CODPARC\r\n"+
                        "\t\t  JOIN TSICTA CTA ON CTA.CODCTABCOINT = FIN.CODCTABCOINT\r\n"+
                        "\t\t  JOIN TSIEMP EMP ON FIN.CODEMP = EMP.CODEMP\r\n"+
                        "\t\t  LEFT JOIN TSIEND ENDE ON PAR.CODEND = ENDE.CODEND\r\n"+
                        "\t\t  LEFT JOIN TSIBAI BAI ON PAR.CODBAI = BAI.CODBAI\r\n"+
                        "\t\t  LEFT JOIN TSICID CID ON PAR.CODCID = CID.CODCID\r\n"+
                        "\t\t  LEFT JOIN TSIUFS UFS ON CID.UF = UFS.CODUF\r\n"+
                        "\t\t  LEFT JOIN AD_TPEREGBOL TREG ON TREG.NUFIN = FIN.NUFIN \r\n"+
                        "\t\t\tAND TCAB.NUREGBOLCON = TREG.NUREGBOLCON AND TREG.DHREG IS NULL\r\n" +
              "      \r\n" +
                        "	  WHERE \r\n" +
                        "		  FIN.DHBAIXA IS NULL\r\n" +
                        "		  AND FIN.RECDESP = 1\r\n" +
                        "		  AND FIN.PROVISAO = 'N'\r\n" +
                        "		  AND NULLIF(FIN.NOSSONUM, '') IS NULL  \r\n" +
                        "				  AND NULLIF(FIN.CODIGOBARRA, '') IS NULL \r\n" +
                        "		  AND FIN.DTVENC > GETDATE()\r\n" +
                        "				  AND FIN.VLRDESDOB > 0\r\n" +
                        "		  AND FIN.NUFIN = :nuFin\r\n" +
                        "		  AND FIN.CODCTABCOINT IN (SELECT C.CODCTABCOINT FROM TPEREGBOLCTA C WHERE C.NUREGBOLCON = TCAB.NUREGBOLCON)\r\n" +
                        "		  AND FIN.CODEMP IN (SELECT E.CODEMP FROM TPEREGBOLEMP E WHERE E.NUREGBOLCON = TCAB.NUREGBOLCON)\r\n" +
                        "		  and fin.codigobarra is null\r\n" +
                        "		  \r\n" +
                        "		GROUP BY\r\n" +
                        "			EMP.CGC, \r\n" +
                        "			carteira, \r\n" +
                        "			CTA.AD_TPEAGENCIA, \r\n" +
                        "			CTA.CODBCO, \r\n" +
                        "			fin.nufin,\r\n" +
                        "			fin.dtneg,\r\n" +
                        "			fin.dtvenc,\r\n" +
                        "			FIN.VLRDESDOB,\r\n" +
                        "			FIN.VLRJURO,\r\n" +
                        "			CTA.AD_CODESPTIT,\r\n" +
                        "			/*numdec,*/\r\n" +
                        "			PAR.RAZAOSOCIAL,\r\n" +
                        "			ENDE.TIPO,\r\n" +
                        "			ENDE.NOMEEND,\r\n" +
                        "			PAR.NUMEND,\r\n" +
                        "			PAR.COMPLEMENTO,\r\n" +
                        "			PAR.CEP,\r\n" +
                        "			BAI.NOMEBAI,\r\n" +
                        "			CID.NOMECID,\r\n" +
                        "			UFS.UF,\r\n" +
                        "			PAR.TIPPESSOA,\r\n" +
                        "			PAR.CGC_CPF,\r\n" +
                        "			PAR.EMAIL,\r\n" +
                        "			TCAB.AMBIENTEAPI,\r\n" +
                        "			TCAB.URLTESTEAPI,\r\n" +
                        "			TCAB.URLPRODAPI,\r\n" +
                        "			URLAPI,\r\n" +
                        "			TCAB.NROTENTATIVAS,\r\n" +
                        "			TCAB.NUREGBOLCON,\r\n" +
                        "			CTA.TPECONTA,\r\n" +
                        "			FIN.CODNAT,\r\n" +
                        "			FIN.CODPROJ,\r\n" +
                        "			FIN.CODTIPOPER,\r\n" +
                        "			FIN.CODPARC,\r\n" +
                        "			PAR.CODPARC\r\n" +
                        "		\r\n" +
						"			";

                JdbcWrapper JDBC = JapeFactory.getEntityFacade().getJdbcWrapper();
                NativeSql nativeSql = new NativeSql(JDBC);
                nativeSql.setNamedParameter("nuFin", nuFin);

                ResultSet rs = nativeSql.executeQuery(consulta);
                System.out.println("Chamou a query e executou.");

                // Every column is read with getString, so numeric values reach the JSON as text.
                while (rs.next()) {
                    System.out.println("RS apresenta conteúdo");
                    titulo.setNuCPFCNPJ(rs.getString("nuCPFCNPJ"));
                    titulo.setFilialCPFCNPJ(rs.getString("filialCPFCNPJ"));
                    titulo.setCtrlCPFCNPJ(rs.getString("ctrlCPFCNPJ"));
                    titulo.setCdTipoAcesso(rs.getString("cdTipoAcesso"));
                    titulo.setClubBanco(rs.getString("clubBanco"));
                    titulo.setCdTipoContrato(rs.getString("cdTipoContrato"));
                    titulo.setNuSequenciaContrato(rs.getString("nuSequenciaContrato"));
                    titulo.setIdProduto(rs.getString("idProduto"));
                    titulo.setNuNegociacao(rs.getString("nuNegociacao"));
                    titulo.setCdBanco(rs.getString("cdBanco"));
                    titulo.seteNuSequenciaContrato(rs.getString("eNuSequenciaContrato"));
                    titulo.setTpRegistro(rs.getString("tpRegistro"));
                    titulo.setCdProduto(rs.getString("cdProduto"));
                    titulo.setNuTitulo(rs.getString("nuTitulo"));
                    titulo.setNuCliente(rs.getString("nuCliente"));
                    titulo.setDtEmissaoTitulo(rs.getString("dtEmissaoTitulo"));
                    titulo.setDtVencimentoTitulo(rs.getString("dtVencimentoTitulo"));
                    titulo.setTpVencimento(rs.getString("tpVencimento"));
                    titulo.setVlNominalTitulo(rs.getString("vlNominalTitulo"));
                    titulo.setCdEspecieTitulo(rs.getString("cdEspecieTitulo"));
                    titulo.setTpProtestoAutomaticoNegativacao(rs.getString("tpProtestoAutomaticoNegativacao"));
                    titulo.setPrazoProtestoAutomaticoNegativacao(rs.getString("prazoProtestoAutomaticoNegativacao"));
                    titulo.setControleParticipante(rs.getString("controleParticipante"));
                    titulo.setCdPagamentoParcial(rs.getString("cdPagamentoParcial"));
                    titulo.setQtdePagamentoParcial(rs.getString("qtdePagamentoParcial"));
                    titulo.setPercentualJuros(rs.getString("percentualJuros"));
                    titulo.setVlJuros(rs.getString("vlJuros"));
                    titulo.setQtdeDiasJuros(rs.getString("qtdeDiasJuros"));
                    titulo.setPercentualMulta(rs.getString("percentualMulta"));
                    titulo.setVlMulta(rs.getString("vlMulta"));
                    titulo.setQtdeDiasMulta(rs.getString("qtdeDiasMulta"));
                    titulo.setPercentualDesconto1(rs.getString("percentualDesconto1"));
                    titulo.setVlDesconto1(rs.getString("vlDesconto1"));
                    titulo.setDataLimiteDesconto1(rs.getString("dataLimiteDesconto1"));
                    titulo.setPercentualDesconto2(rs.getString("percentualDesconto2"));
                    titulo.setVlDesconto2(rs.getString("vlDesconto2"));
                    titulo.setDataLimiteDesconto2(rs.getString("dataLimiteDesconto2"));
                    titulo.setPercentualDesconto3(rs.getString("percentualDesconto3"));
                    titulo.setVlDesconto3(rs.getString("vlDesconto3"));
                    titulo.setDataLimiteDesconto3(rs.getString("dataLimiteDesconto3"));
                    titulo.setPrazoBonificacao(rs.getString("prazoBonificacao"));
                    titulo.setPercentualBonificacao(rs.getString("percentualBonificacao"));
                    titulo.setVlBonificacao(rs.getString("vlBonificacao"));
                    titulo.setDtLimiteBonificacao(rs.getString("dtLimiteBonificacao"));
                    titulo.setVlAbatimento(rs.getString("vlAbatimento"));
                    titulo.setVlIOF(rs.getString("vlIOF"));
                    titulo.setNomePagador(rs.getString("nomePagador"));
                    titulo.setLogradouroPagador(rs.getString("logradouroPagador"));
                    titulo.setNuLogradouroPagador(rs.getString("nuLogradouroPagador"));
                    titulo.setComplementoLogradouroPagador(rs.getString("complementoLogradouroPagador"));
                    titulo.setCepPagador(rs.getString("cepPagador"));
                    titulo.setComplementoCepPagador(rs.getString("complementoCepPagador"));
                    titulo.setBairroPagador(rs.getString("bairroPagador"));
                    titulo.setMunicipioPagador(rs.getString("municipioPagador"));
                    titulo.setUfPagador(rs.getString("ufPagador"));
                    titulo.setCdIndCpfcnpjPagador(rs.getString("cdIndCpfcnpjPagador"));
                    titulo.setNuCpfcnpjPagador(rs.getString("nuCpfcnpjPagador"));
                    titulo.setEndEletronicoPagador(rs.getString("endEletronicoPagador"));
                    titulo.setNomeSacadorAvalista(rs.getString("nomeSacadorAvalista"));
                    titulo.setLogradouroSacadorAvalista(rs.getString("logradouroSacadorAvalista"));
                    titulo.setNuLogradouroSacadorAvalista(rs.getString("nuLogradouroSacadorAvalista"));
                    titulo.setComplementoLogradouroSacadorAvalista(rs.getString("complementoLogradouroSacadorAvalista"));
                    titulo.setCepSacadorAvalista(rs.getString("cepSacadorAvalista"));
                    titulo.setComplementoCepSacadorAvalista(rs.getString("complementoCepSacadorAvalista"));
                    titulo.setBairroSacadorAvalista(rs.getString("bairroSacadorAvalista"));
                    titulo.setMunicipioSacadorAvalista(rs.getString("municipioSacadorAvalista"));
                    titulo.setUfSacadorAvalista(rs.getString("ufSacadorAvalista"));
                    titulo.setCdIndCpfcnpjSacadorAvalista(rs.getString("cdIndCpfcnpjSacadorAvalista"));
                    titulo.setNuCpfcnpjSacadorAvalista(rs.getString("nuCpfcnpjSacadorAvalista"));
                    titulo.setEndEletronicoSacadorAvalista(rs.getString("endEletronicoSacadorAvalista"));
                    titulo.setVlrdesdob(rs.getString("vlrdesdob"));

                    DynamicVO regbolVO = null;
                    PersistentLocalEntity regbolEntity = null;
                    try
                    {
                        // The key order is NUREGBOLCON first, then nuFin. Any failure here, not
                        // only a missing record, leaves the entity null and leads to the create
                        // branch.
                        regbolEntity = JapeFactory.getEntityFacade().findEntityByPrimaryKey("AD_TPEREGBOL", new Object[]{rs.getBigDecimal("NUREGBOLCON"), nuFin});
                    }
                    catch (Exception e)
                    {
                        // Registro inexistente: sera criado abaixo
                    }

                    // serializeNulls writes null fields as explicit nulls instead of dropping
                    // them; the LEFT JOINs can leave address fields null.
                    Gson GSON = new GsonBuilder().serializeNulls().create(); //INSTANCIA DO GSONBUILDER

                    System.out.println("Antes da transformação: " + postBody);
                    // Serialized before the record is touched, so the caller and ARQUIVOENVIADO
                    // get the same text.
                    postBody = GSON.toJson(titulo, Titulo.class);//Passa o Objeto titulo para string por meio de Json
                    System.out.println("Depois da transformação: " + postBody);
                    
                    // ARQUIVOENVIADO is given the body as a char array, not as a String.
                    char[] arquivo = postBody.toCharArray();
                    
                    BigDecimal tentativa = BigDecimal.ZERO;
                    if (regbolEntity != null)
                    {
                        regbolVO = (DynamicVO)regbolEntity.getValueObject(); //Dá um Get em tudo que tem na entidade referenciada na tabela
                        // The stored count is read here and incremented only in the save step
                        // below.
                        tentativa = regbolVO.asBigDecimal("NROTENTATIVAS");
                        regbolVO.setProperty("ARQUIVOENVIADO", arquivo); //Chama o Set para setar um valor a ser passado
                        regbolVO.setProperty("DHINC", TimeUtils.getNow());
                        regbolVO.setProperty("URLAPI", rs.getString("URLAPI"));

                        // This check runs after the VO is filled but before setValueObject, so
                        // throwing here skips the save. The outer catch prints the error and "D"
                        // is returned.
                        Timestamp dhreg = regbolVO.asTimestamp("DHREG");
                        if (dhreg != null) {
                            postBody = "D";
                            throw new Exception(String.format("NUFIN %s jpossui boleto registrado!", nuFin));
                        }
                        
                    }
                    else 
                    {
                        regbolVO = (DynamicVO)JapeFactory.getEntityFacade().getDefaultValueObjectInstance("AD_TPEREGBOL");
                        regbolVO.setProperty("NUFIN", nuFin);
                        regbolVO.setProperty("NUREGBOLCON", rs.getBigDecimal("NUREGBOLCON"));
                        regbolVO.setProperty("DHINC", TimeUtils.getNow());
                        regbolVO.setProperty("URLAPI", rs.getString("URLAPI"));
                        // A new record starts its count at 1; an existing one has its count raised
                        // by 1 when saved.
                        regbolVO.setProperty("NROTENTATIVAS", BigDecimal.ONE);
                        regbolVO.setProperty("ARQUIVOENVIADO", arquivo);
                    }

                    // Saving is kept apart from the filling above, so the DHREG check can abort
                    // before anything is written. Existing records are updated; new ones are
                    // created.
                    if (regbolEntity != null)
                    {
                        regbolVO.setProperty("NROTENTATIVAS", tentativa.add(BigDecimal.ONE));
                        regbolEntity.setValueObject(regbolVO);
                    }
                    else
                    {
                        regbolEntity = JapeFactory.getEntityFacade().createEntity("AD_TPEREGBOL", regbolVO);
                    }
                }

        }catch (Exception e){
            // Errors are only printed and never rethrown; the caller sees only the returned
            // string.
            e.printStackTrace();
        }
        return postBody;
    }

}
