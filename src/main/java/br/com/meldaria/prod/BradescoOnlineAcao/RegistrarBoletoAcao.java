package br.com.meldaria.prod.BradescoOnlineAcao;

import br.com.meldaria.extensions.actionbutton.AcaoRotinaJava;
import br.com.meldaria.extensions.actionbutton.ContextoAcao;
import br.com.meldaria.extensions.actionbutton.QueryExecutor;
import br.com.meldaria.jape.bmp.PersistentLocalEntity;
import br.com.meldaria.jape.core.JapeSession;
import br.com.meldaria.jape.dao.JdbcWrapper;
import br.com.meldaria.jape.sql.NativeSql;
import br.com.meldaria.jape.vo.DynamicVO;
import br.com.meldaria.jape.wrapper.JapeFactory;
import br.com.meldaria.jape.wrapper.JapeWrapper;
import br.com.meldaria.jape.wrapper.fluid.FluidCreateVO;
import br.com.meldaria.nfe.AssinadorNFe;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.meldaria.util.StringUtils;
import com.meldaria.util.TimeUtils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.Signature;
import java.security.cert.X509Certificate;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Map;

import org.bouncycastle.util.encoders.Base64;

import sun.security.pkcs.ContentInfo;
import sun.security.pkcs.PKCS7;
import sun.security.pkcs.PKCS9Attribute;
import sun.security.pkcs.PKCS9Attributes;
import sun.security.pkcs.SignerInfo;
import sun.security.util.DerOutputStream;
import sun.security.x509.AlgorithmId;
import sun.security.x509.X500Name;

public class RegistrarBoletoAcao implements AcaoRotinaJava{
	
	private String MsgErro = "";
	private String msgLog = "";
		public void doAction(ContextoAcao ctx) {
			System.out.println("RegistrarBoletoAcao");
			try {
				System.out.println("Antes do resultSet");
				ResultSet rs = devolveResultSet();
				System.out.println("Passou pelo resultSet");
				ModelTeste linha = new ModelTeste();
				System.out.println("Criou a linha");
				// Each row overwrites the same linha, so only the last row reaches registrar; the
				// query's top 1 limits this to one row. With no rows, registrar still runs with
				// fields never set from a row. If devolveResultSet returned null, rs.next throws
				// and the outer catch only prints it, leaving the return message unset.
				while (rs.next()) {
					System.out.println("Constroi linha");
				linha.setNuCliente(rs.getBigDecimal("NUFIN"));
				System.out.println("nufin atual: "+ rs.getBigDecimal("NUFIN"));
				linha.setCodparc(rs.getBigDecimal("CODPARC"));
				System.out.println("codparc atual: "+ rs.getBigDecimal("CODPARC"));
				linha.setCodtiptit(rs.getBigDecimal("CODTIPTIT"));
				System.out.println("codTipTit atual: "+ rs.getBigDecimal("CODTIPTIT"));
				linha.setDtvenc(rs.getTimestamp("DTVENC"));
				System.out.println("dtvenc atual: "+ rs.getTimestamp("DTVENC"));
				linha.setDtneg(rs.getTimestamp("DTNEG"));
				System.out.println("dtnegoc: "+ rs.getTimestamp("DTNEG"));
				}
				
				try {
					System.out.println("Antes do Registrar");
					registrar(ctx, linha);
					System.out.println("Depois do Registrar");
				} catch (Exception e) {
					if (MsgErro.equals("")) {
						MsgErro = "Falha no registro do boleto. " + e.getMessage();
					}
					e.printStackTrace();
				}
				
				// MsgErro takes precedence over msgLog, and success is reported only when both are
				// empty. Both are fields, so text left by an earlier call on the same instance
				// still counts.
				if(msgLog.equals("") && MsgErro.equals("")) {
					ctx.setMensagemRetorno("Registro dos boletos finalizado com sucesso!");
				}else if (MsgErro.equals("")) {
					ctx.setMensagemRetorno("Aten" + "<br> " + msgLog );
				}else {
					ctx.setMensagemRetorno(MsgErro);
				}
				
			} catch (Exception e) {
				System.out.println("Erro no processo.");
				e.printStackTrace();
			}	
		}

		private void registrar(ContextoAcao ctx, ModelTeste linha) throws Exception {
			Gson GSON = new GsonBuilder().serializeNulls().create();
			BuscarTitulo buscarTitulo = new BuscarTitulo();
			final BigDecimal nuFin = linha.getNuCliente();
			System.out.println("Nufin 138: "+nuFin);
			final BigDecimal codParc = linha.getCodparc();
			final BigDecimal codTipTit = linha.getCodtiptit();
			final Timestamp dtVenc = linha.getDtvenc();
			final Timestamp dtNegoc = linha.getDtneg();
			final BigDecimal codUsu = ctx.getUsuarioLogado();
			String postBody = buscarTitulo.buscaTitulo(nuFin);
			System.out.println("postBody "+postBody);
			// A return of "N" or "D" from buscaTitulo ends the call with a note in msgLog. Any
			// other value is used as the body to sign and send.
			if (postBody.equals("N")) {
				msgLog += "- T" + nuFin + " nfoi possregistrar. "
						+ "Verifique paramde configuraDt.Vencimento, Empresa, Tipo de t" + "<br>";
				return;
			} else {
				if (postBody.equals("D")) {
					msgLog += "- T" + nuFin + " jregistrado;";
					return;
				} else {
					String URI_REGISTRO = "";
					String cnpj = "";
					String carteira = "";
					String nossonum = "";
					// The remittance number is always 1 here.
					BigDecimal nroRemessa = BigDecimal.ONE;
				    String SIGNATUREALGO = "Sha256WithRSA";
					QueryExecutor query = ctx.getQuery();
					// Reads one configuration row: the head-office CNPJ when the company has one
					// (else its own), the first two characters of CARTEIRA, and the production or
					// test URL chosen by AMBIENTEAPI. Configuration 2 is the same NUREGBOLCON used
					// by the title queries and in the AD_TPEREGBOL key. If no row matches, nothing
					// is sent and the failure is reported.
					query.nativeSelect("SELECT TOP 1 CAST(ISNULL(EMPM.CGC,EMP.CGC) AS VARCHAR(14)) AS CNPJ,"
							+ "SUBSTRING(CAST(CARTEIRA AS varchar),1,2) AS CARTEIRA,\r\n"
							+ "\tCASE WHEN TCAB.AMBIENTEAPI = 'P' THEN TCAB.URLPRODAPI ELSE TCAB.URLTESTEAPI END URLAPI \r\n"
							+ "\tFROM TGFFIN FIN JOIN TSIEMP EMP ON FIN.CODEMP = EMP.CODEMP  \r\n"
							+ "\tJOIN TSICTA CTA ON CTA.CODCTABCOINT = FIN.CODCTABCOINT \r\n"
							+ "\tJOIN TPEREGBOLCON TCAB ON TCAB.NUREGBOLCON = 2 \r\n"
							+ "\tLEFT JOIN TSIEMP EMPM ON EMP.CODEMPMATRIZ = EMPM.CODEMP\r\n"
							+ "\tWHERE CAST(ISNULL(EMPM.CGC,EMP.CGC) AS VARCHAR(14)) = '02959392000146' AND CARTEIRA = 26");

					if (query.next()) {
						cnpj = query.getString("CNPJ");
						carteira = query.getString("CARTEIRA");
						URI_REGISTRO = query.getString("URLAPI");
						System.out.println("URI_REGISTRO "+URI_REGISTRO);
						// The current signer is selected by this CNPJ before it is read back, so
						// the certificate and private key used below follow that CNPJ.
						AssinadorNFe.setCurrent(cnpj);
						AssinadorNFe certificado = AssinadorNFe.getAssinadorCorrente();
						System.out.println("IssuerName: "+certificado.getIssuerName().toString());
			
			
		            byte[] data = postBody.getBytes("UTF-8");
		            X509Certificate cert = certificado.getX509Certificate();
		            System.out.println("getIssuerX500Principal "+cert.getIssuerX500Principal().getName());
		            X500Name issuer = new X500Name(cert.getIssuerX500Principal().getName());
		            MessageDigest md = MessageDigest.getInstance("SHA-256");

		            // The signed attributes carry the content type and the SHA-256 digest of the
		            // body. With attributes present, the RSA signature covers their DER encoding
		            // rather than the body itself. Any change to data after this point invalidates
		            // the signature.
		            PKCS9Attributes authed = new PKCS9Attributes(new PKCS9Attribute[]{
		                new PKCS9Attribute(PKCS9Attribute.CONTENT_TYPE_OID, ContentInfo.DATA_OID),
		                new PKCS9Attribute(PKCS9Attribute.MESSAGE_DIGEST_OID, md.digest(data))
		            });

		            Signature signature = Signature.getInstance(SIGNATUREALGO);
		            signature.initSign(certificado.getPrivateKey());
		            signature.update(authed.getDerEncoding());
		            byte[] sig = signature.sign();


		            SignerInfo signerInfo = new SignerInfo(issuer, cert.getSerialNumber(), AlgorithmId.get("SHA-256"), authed, AlgorithmId.get(SIGNATUREALGO), sig, null);
		            // The SignedData embeds the body and the certificate, so content, certificate
		            // and signature travel in one structure.
		            PKCS7 pkcs7 = new PKCS7(new AlgorithmId[]{signerInfo.getDigestAlgorithmId()}, new ContentInfo(data), new X509Certificate[]{cert}, new SignerInfo[]{signerInfo});
		            // The package is verified locally before sending. A null result means the
		            // signature does not match; nothing is sent and "Not verified" is thrown.
		            if (pkcs7.verify(signerInfo, data) != null) {
		                ByteArrayOutputStream derOutputStream = new DerOutputStream();

		                pkcs7.encodeSignedData(derOutputStream);

		                byte[] encoded = derOutputStream.toByteArray();
		                System.out.println("Signed Encoded Bytes: " + new String(Base64.encode(encoded)));
		                // The request body is this Base64 text of the DER SignedData, written as
		                // UTF-8 bytes.
		                String msg64 = new String(Base64.encode(encoded));
		                System.out.println("MSG64: "+msg64);
		                
		               HttpURLConnection con = getConnection(URI_REGISTRO, MsgErro);
		                
		                con.setRequestProperty("Content-Type", "application/json");
		                
		                try {
		                	
		                	System.out.println("TRY AQUI");
		                	DataOutputStream wr = new DataOutputStream(con.getOutputStream());
		                	byte[] postData = msg64.getBytes( StandardCharsets.UTF_8);
		                	System.out.println("antes wr.write");
							wr.write( postData );
							System.out.println("depois wr.write");
						} catch (IOException e1) {
							MsgErro = "Falha na validacertificado - link bradesco fora do ar. " + e1.getMessage();
							System.out.println("Erro-DataOutputStream" + e1.getMessage());
							e1.printStackTrace();
						}
		                
		        		StringBuffer response = new StringBuffer();
		        		BufferedReader rd = null;
		        		// getResponseCode completes the request. Statuses 200-399 are read from
		        		// the input stream, anything else from the error stream.
		        		final int statusCode = con.getResponseCode();
		        		if(statusCode >= 200 && statusCode < 400) {
		        			rd = new BufferedReader( new InputStreamReader(con.getInputStream()));
		        			String line;
		        			// The counter starts at 20 and stops when i reaches 1, so at most 19
		        			// lines are kept. They are joined without line separators.
		        			for(int i = 20;(line = rd.readLine()) != null && i > 1; i--) {
		        				response.append(line);
		        			}
		        					
		        		} else {
		        			rd = new BufferedReader(new InputStreamReader(con.getErrorStream())); 
		        			String line;
		        			for(int i = 20;(line = rd.readLine()) != null && i > 1; i--) {
			        			response.append(line);
		        			}
		        		}
		        		
		        		DynamicVO regbolVO = null;
		        		PersistentLocalEntity regbolEntity = null;
		        		try {
		        			System.out.println("256");
		        			// The key is (configuration 2, nuFin). A failed lookup leaves regbolEntity
		        			// null; the response is then not saved and the failure is reported.
		        			regbolEntity = JapeFactory.getEntityFacade().findEntityByPrimaryKey("AD_TPEREGBOL", 
		        					new Object[]{new BigDecimal(2), nuFin });
		        			System.out.println("258");
		        		} catch (Exception e) {
		        					
		        		}
		        		Map<?, ?> responseMap = null;
		        		try {
		        			String strRetorno = buscarRetorno(response.toString());
		        			responseMap = GSON.fromJson(strRetorno, Map.class);

		        			if (regbolEntity != null) {
		        				regbolVO = (DynamicVO) regbolEntity.getValueObject();

		        				String cdErro = responseMap.get("cdErro").toString().trim();
		        				nossonum = (responseMap.get("nuTituloGerado").toString()).trim();
		        				String linhadigitavel = (responseMap.get("linhaDigitavel").toString()).trim();
		        				String codigobarra = ((responseMap.get("cdBarras").toString()).trim() == null) ? "0"
		        						: (responseMap.get("cdBarras").toString()).trim();
		        						
		        						// Monta o codigo de barras a partir da linha digitavel
		        						if(linhadigitavel != null && linhadigitavel.length() >= 54) {
		        						// Rebuilds a 44-character barcode from a line of at least
		        						// 54 characters. Pieces are taken in the order 0-3, 38,
		        						// 40-53, 4, 6-9, 12-16, 18-22, 25-29, 31-35. Positions 5,
		        						// 10-11, 17, 23-24, 30, 36-37 and 39 are dropped. A
		        						// shorter line keeps the cdBarras value from the response.
		        						codigobarra = linhadigitavel.substring(0, 4)
		        								.concat(linhadigitavel.substring(38, 39))
		        								.concat(linhadigitavel.substring(40, 44))
		        								.concat(linhadigitavel.substring(44, 54))
		        								.concat(linhadigitavel.substring(4, 5))
		        								.concat(linhadigitavel.substring(6, 10))
		        								.concat(linhadigitavel.substring(12, 17))
		        								.concat(linhadigitavel.substring(18, 23))
		        								.concat(linhadigitavel.substring(25, 30))
		        								.concat(linhadigitavel.substring(31, 36));
		        						}
		        				
		        				// After the rebuild the value is 44 characters, so this cut only
		        				// applies to a raw cdBarras longer than 54.
		        				if (codigobarra.length() > 54) {
		        					codigobarra = codigobarra.substring(0, 54);
		        				}
		        				String MsgRetorno = cdErro + " - " + responseMap.get("msgErro").toString();
		        					
		        			// The check-digit error branch saves the response on the row and then
		        			// throws. The catch below then replaces ARQUIVORETORNO with the raw
		        			// response, sets MsgErro and rethrows to doAction. The digit is
		        			// computed again in the else branch, so the nossonumero stored on
		        			// success ends with its digit.
		        			if (calcDigBradesco(carteira, nossonum).endsWith("erro no calculo digito")) {
		        				regbolVO.setProperty("DHREG", TimeUtils.getNow());
		        				regbolVO.setProperty("ARQUIVORETORNO",strRetorno.toCharArray());
		        				regbolVO.setProperty("LOG", MsgRetorno.toCharArray());
		        				regbolVO.setProperty("NOSSONUM", nossonum);
		        				regbolVO.setProperty("LINHADIGITAVEL", linhadigitavel);
		        				regbolVO.setProperty("CODIGOBARRA", codigobarra);
		        				regbolVO.setProperty("CODPARC", codParc);
		        				regbolVO.setProperty("CODTIPTIT", codTipTit);
		        				regbolVO.setProperty("DTVENC", dtVenc);
		        				regbolVO.setProperty("DTNEG", dtNegoc);
		        				regbolVO.setProperty("CODUSU", codUsu);
		        				regbolEntity.setValueObject(regbolVO);
		        				throw new Exception(String.format("Erro no cdo ddo nosso numero: %s", nossonum));
		        			}else {
		        				nossonum = calcDigBradesco(carteira, nossonum);
		        			}
		        			if (cdErro.equals("0")) {
		        				regbolVO.setProperty("DHREG", TimeUtils.getNow());
		        				regbolVO.setProperty("ARQUIVORETORNO",strRetorno.toCharArray());
		        				regbolVO.setProperty("LOG", MsgRetorno.toCharArray());
		        				regbolVO.setProperty("NOSSONUM", nossonum);
		        				regbolVO.setProperty("LINHADIGITAVEL", linhadigitavel);
		        				regbolVO.setProperty("CODIGOBARRA", codigobarra);
		        				regbolVO.setProperty("CODPARC", codParc);
		        				regbolVO.setProperty("CODTIPTIT", codTipTit);
		        				regbolVO.setProperty("DTVENC", dtVenc);
		        				regbolVO.setProperty("DTNEG", dtNegoc);
		        				regbolVO.setProperty("CODUSU", codUsu);
		        				regbolEntity.setValueObject(regbolVO);
		        				linha.setNossonum(nossonum);
		        				linha.setLinhadigitavel(linhadigitavel);
		        				linha.setCodigobarra(codigobarra);
		        				linha.setNumremessa(nroRemessa);

		        				try {
		        					System.out.println("AQUIIIIIIIIIIIIIIIII");
		        					System.out.println("FULANO");
		        					NativeSql nativeSql = new NativeSql(JapeFactory.getEntityFacade().getJdbcWrapper());
		        					nativeSql.setNamedParameter("nufin", nuFin);
		        					ResultSet rs = nativeSql.executeQuery("select nufin from tgffin where nufin = :nufin");
		        					atualizaCodBarra(rs, codigobarra);
		        					System.out.println("ATUALIZOUUUUUUUUUUU");
		        				} catch (Exception e) {
		        				       // doAction sets the return message again after registrar
		        				       // returns, so this text is replaced.
		        				       ctx.setMensagemRetorno("Deu erro no INSERT na TGFFIN."); 
		        				}
		        					
		        			} else {
		        				regbolVO.setProperty("ARQUIVORETORNO",strRetorno.toCharArray());
		        				regbolVO.setProperty("LOG", MsgRetorno.toCharArray());
		        				regbolEntity.setValueObject(regbolVO);
		        				MsgErro = "Falha no registro do boleto. Confira o motivo na tela Registro boleto Bradesco.2";
		        			} 

		        			regbolEntity.setValueObject(regbolVO);
		        			} else {
		        				throw new Exception(String.format("NUFIN %s sem registro em AD_TPEREGBOL", nuFin));
		        			}
		        		} catch (Exception e) {
		        			if (regbolEntity != null) {
		        				MsgErro = carteira + "Falha no registro do boleto." + nossonum
		        						 + " Confira o motivo na tela Registro boleto Bradesco.3" + e.getMessage();
		        				regbolVO = (DynamicVO) regbolEntity.getValueObject();
		        				regbolVO.setProperty("ARQUIVORETORNO", response.toString().toCharArray());
		        				regbolEntity.setValueObject(regbolVO);
		        			} else {
		        				MsgErro = "Falha no registro do boleto. Confira o motivo na tela Registro boleto Bradesco.1";
		        			} 
		        			throw new Exception(String.format(
		        					"Problema no envio da requisiretorno nesperado: %s! Response: %s", e.getMessage(),
		        					response));
		        		} 
		            } else {
		                throw new Exception("Not verified");
		            }
			
				} else {
					MsgErro = "Falha no registro do boleto. Configuracao do registro nao encontrada.";
				}
			
					}
			}

		}
		
			

		/**
		 * Returns the text between <return> and </return>; the 8 skips the opening tag. If either
		 * tag is missing, the substring call throws, the exception is printed and an empty string
		 * is returned.
		 */
		private String buscarRetorno(String retBanco) {
			String txtJson = "";
		try {

			txtJson = retBanco.subSequence(retBanco.indexOf("<return>") + 8, retBanco.indexOf("</return>")).toString();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return txtJson;
	}
		
		/**
		 * On any failure the exception is printed and null is returned.
		 */
		private static HttpURLConnection getConnection(String urlStr, String erro){
			HttpURLConnection con = null;
			try {
				URL url = new URL(urlStr);
				con = (HttpURLConnection) url.openConnection();
				// 450000 ms is 7.5 minutes. Only the connect timeout is set here.
				con.setConnectTimeout( 450000 );
				
				con.setRequestMethod( "POST" );
	            con.setUseCaches( false );
	            con.setDoInput( true );
	            con.setDoOutput( true );
				
			} catch (MalformedURLException e) {
				System.out.println("Connection-erro1" + e.getMessage());
				erro = e.getMessage();
				e.printStackTrace();
			} catch (ProtocolException e) {
				System.out.println("Connection-erro2" + e.getMessage());
				erro = e.getMessage();
				e.printStackTrace();
			} catch (IOException e) {
				System.out.println("Connection-erro3" + e.getMessage());
				erro = e.getMessage();
				e.printStackTrace();
			}
			
			return con;
		}
		
	
	/**
	 * Appends a mod-11 check digit to nossonumero, computed from the two carteira digits and the
	 * eleven nossonumero digits. If either length is wrong, the literal text "erro no calculo
	 * digito" is appended instead, and the caller detects it with endsWith. Both strings must hold
	 * decimal digits, or parseInt throws NumberFormatException.
	 */
	private static String calcDigBradesco(final String carteira, String nossonumero) {
		String digito = null;
		if (nossonumero != null) {
			// Only a value of 1 to 10 characters is left-padded with zeros to 11. An empty string,
			// or one longer than 11, stays as it is and ends in the error text.
			if (nossonumero.length() > 0 && nossonumero.length() < 11) {
				nossonumero = StringUtils.padl(nossonumero, 11, '0');
			}
			if (nossonumero.length() == 11 && carteira.length() == 2) {
				int carteiraDig1 = Integer.parseInt(carteira.substring(0, 1));
				int carteiraDig2 = Integer.parseInt(carteira.substring(1, 2));
				int nossonumDig1 = Integer.parseInt(nossonumero.substring(0, 1));
				int nossonumDig2 = Integer.parseInt(nossonumero.substring(1, 2));
				int nossonumDig3 = Integer.parseInt(nossonumero.substring(2, 3));
				int nossonumDig4 = Integer.parseInt(nossonumero.substring(3, 4));
				int nossonumDig5 = Integer.parseInt(nossonumero.substring(4, 5));
				int nossonumDig6 = Integer.parseInt(nossonumero.substring(5, 6));
				int nossonumDig7 = Integer.parseInt(nossonumero.substring(6, 7));
				int nossonumDig8 = Integer.parseInt(nossonumero.substring(7, 8));
				int nossonumDig9 = Integer.parseInt(nossonumero.substring(8, 9));
				int nossonumDig10 = Integer.parseInt(nossonumero.substring(9, 10));
				int nossonumDig11 = Integer.parseInt(nossonumero.substring(10, 11));
				carteiraDig1 *= 2;
				carteiraDig2 *= 7;
				nossonumDig1 *= 6;
				nossonumDig2 *= 5;
				nossonumDig3 *= 4;
				nossonumDig4 *= 3;
				nossonumDig5 *= 2;
				nossonumDig6 *= 7;
				nossonumDig7 *= 6;
				nossonumDig8 *= 5;
				nossonumDig9 *= 4;
				nossonumDig10 *= 3;
				nossonumDig11 *= 2;
				final int somatotal = carteiraDig1 + carteiraDig2 + nossonumDig1 + nossonumDig2 + nossonumDig3
						+ nossonumDig4 + nossonumDig5 + nossonumDig6 + nossonumDig7 + nossonumDig8 + nossonumDig9
						+ nossonumDig10 + nossonumDig11;
				// The weights are 2,7 for carteira and 6,5,4,3,2,7,6,5,4,3,2 for nossonumero.
				// Example: carteira "26" and nossonumero "1", padded to "00000000001", give 2*2 +
				// 6*7 + 1*2 = 48. Then 48 % 11 = 4, the digit is 11 - 4 = 7, and the result is
				// "000000000017". Remainder 1 gives "P" and remainder 0 gives "0", so the digit is
				// always one character.
				final int resto = somatotal % 11;
				if (resto == 1) {
					digito = "P";
				} else if (resto == 0) {
					digito = "0";
				} else {
					digito = Integer.toString(11 - resto);
				}
			}
		}
		if (digito == null) {
			digito = "erro no calculo digito";
		}
		return nossonumero.concat(digito);
	}
	
//	Retorna um result set com os nufins não registrados de acordo com os parâmetros de configuração
	public ResultSet devolveResultSet() {
		
		ResultSet rs = null;
		
		try {
			// Informar o que deve ser pesquisado nas tabelas para pegar o ResultSet
			String consulta = "select top 1 fin.nufin, fin.codparc, fin.dtneg, fin.dtvenc, fin.codtiptit, fin.nossonum, fin.codigobarra, fin.linhadigitavel, fin.numremessa from tgffin fin\r\n" + 
					"\t\t  \t\t\t\t\tjoin tperegbolcon tcab on tcab.nuregbolcon = 2\r\n" + 
					"\t\t  \t\t\t\t\tjoin tgfpar par on fin.codparc = par.codparc\r\n" + 
					"\t\t  \t\t\t\t\tjoin tsicta cta on cta.codctabcoint = fin.codctabcoint\r\n" + 
					"\t\t  \t\t\t\t\tjoin tsiemp emp on fin.codemp = emp.codemp\r\n" + 
					"\t\t  \t\t\t\t\tleft join tsiend ende on par.codend = ende.codend\r\n" + 
					"\t\t  \t\t\t\t\tleft join tsibai bai on par.codbai = bai.codbai\r\n" + 
					"\t\t  \t\t\t\t\tleft join tsicid cid on par.codcid = cid.codcid\r\n" + 
					"\t\t  \t\t\t\t\tleft join tsiufs ufs on cid.uf = ufs.coduf\r\n" + 
					"\t\t  \t\t\t\t\tleft join ad_tperegbol treg on treg.nufin = fin.nufin\r\n" + 
					"\t\t  \t\t\t\t\t\tand tcab.nuregbolcon = treg.nuregbolcon\r\n" + 
					"\t\t  \t\t\t\t\t\tand treg.dhreg is null\r\n" + 
					"\t\t  \t\t\t\twhere fin.dhbaixa is null\r\n" + 
					"\t\t  \t\t\t\t\tand fin.recdesp = 1\r\n" + 
					"\t\t  \t\t\t\t\tand fin.provisao = 'N'\r\n" + 
					"\t\t  \t\t\t\t\tand nullif(fin.nossonum, '') is null\r\n" + 
					"\t\t  \t\t\t\t\tand nullif(fin.codigobarra, '') is null\r\n" + 
					"\t\t  \t\t\t\t\tand fin.dtvenc > getDate()\r\n" + 
					"\t\t  \t\t\t\t\tand fin.vlrdesdob > 0\r\n" + 
					"\t\t  \t\t\t\t\tand fin.codctabcoint in (select c.codctabcoint from tperegbolcta c where c.nuregbolcon = tcab.nuregbolcon)\r\n" + 
					"\t\t  \t\t\t\t\tand fin.codemp in (select e.codemp from tperegbolemp e where e.nuregbolcon = tcab.nuregbolcon)\r\n" + 
					"\t\t  \t\t\t\t\tand fin.codigobarra is null\r\n" + 
					"";
			// The filters select an open receivable title that is not provisional and has a future
			// due date and a positive amount. It must have no nossonum or barcode yet, and its
			// account and company must be linked to configuration 2.
			JdbcWrapper JDBC = JapeFactory.getEntityFacade().getJdbcWrapper();
			NativeSql nativeSql = new NativeSql(JDBC);
			
			// Retorna um ResultSet 
			rs = nativeSql.executeQuery(consulta);

		}catch (Exception e) {
			System.out.println(e.getMessage());
		}
		
		return rs;
	}

	public void insertFIN(ModelTeste linha) throws Exception {
		
		JapeSession.SessionHandle hnd = null;
		try {
			hnd = JapeSession.open();
			final JapeWrapper tabela = JapeFactory.dao("TGFFIN");
			tabela.create()
	               .set("NUFIN", linha.getNuCliente())
	               .set("CODPARC", linha.getCodparc())
	               .set("DTNEG", linha.getDtneg())
	               .set("DTVENC", linha.getDtvenc())
	               .set("LINHADIGITAVEL", linha.getLinhadigitavel())
	               .set("CODIGOBARRA", linha.getCodigobarra())
	               .set("CODTIPTIT", linha.getCodtiptit())
	               .set("NOSSONUM", linha.getNossonum())
	               .set("NUMREMESSA", linha.getNumremessa())
	               .save();
		} catch (Exception e) {

			final String msg = "Erro na função inseriAd_FatVei()," + "\nmotivo: " + e.getMessage();
			System.out.println(msg);
			e.printStackTrace();
			throw new Exception(msg);
		} finally {
			// The session is closed in finally whether or not save succeeds. A failure is rethrown
			// as a new Exception carrying only its message.
			JapeSession.close(hnd);
		}
		return;
	
	}

	public ResultSet trazNufins() {
		
		JdbcWrapper JDBC = JapeFactory.getEntityFacade().getJdbcWrapper();
		ResultSet rs = null;

		try {
			// Same filters as devolveResultSet but without top 1, so every matching title is
			// returned.
			String consulta = "select  fin.nufin from tgffin fin\r\n" 
					+ "\t\t\tjoin tperegbolcon tcab on tcab.nuregbolcon = 2\r\n" 
					+ "\t\t\tjoin tgfpar par on fin.codparc = par.codparc\r\n" 
					+ "\t\t\tjoin tsicta cta on cta.codctabcoint = fin.codctabcoint\r\n" 
					+ "\t\t\tjoin tsiemp emp on fin.codemp = emp.codemp\r\n" 
					+ "\t\t\tleft join tsiend ende on par.codend = ende.codend\r\n" 
					+ "\t\t\tleft join tsibai bai on par.codbai = bai.codbai\r\n" 
					+ "\t\t\tleft join tsicid cid on par.codcid = cid.codcid\r\n" 
					+ "\t\t\tleft join tsiufs ufs on cid.uf = ufs.coduf\r\n" 
					+ "\t\t\tleft join ad_tperegbol treg on treg.nufin = fin.nufin\r\n" 
					+ "\t\t\t\tand tcab.nuregbolcon = treg.nuregbolcon\r\n" 
					+ "\t\t\t\tand treg.dhreg is null\r\n" 
					+ "\t\twhere fin.dhbaixa is null\r\n" 
					+ "\t\t\tand fin.recdesp = 1\r\n" 
					+ "\t\t\tand fin.provisao = 'N'\r\n" 
					+ "\t\t\tand nullif(fin.nossonum, '') is null\r\n" 
					+ "\t\t\tand nullif(fin.codigobarra, '') is null\r\n" 
					+ "\t\t\tand fin.dtvenc > getDate()\r\n" 
					+ "\t\t\tand fin.vlrdesdob > 0\r\n" 
					+ "\t\t\tand fin.codctabcoint in (select c.codctabcoint from tperegbolcta c where c.nuregbolcon = tcab.nuregbolcon)\r\n" 
					+ "\t\t\tand fin.codemp in (select e.codemp from tperegbolemp e where e.nuregbolcon = tcab.nuregbolcon)\r\n" 
					+ "\t\t\tand fin.codigobarra is null";
			NativeSql nativeSql = new NativeSql(JDBC);
			

			// Retorna um ResultSet
		    rs = nativeSql.executeQuery(consulta);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return rs;
	}

	public void atualizaCodBarra(ResultSet rs, String codigoBarra) throws SQLException {
				
		JdbcWrapper JDBC = JapeFactory.getEntityFacade().getJdbcWrapper();	
		String consulta;
		String nufinAtual = "";
			
		while (rs.next()) {
			nufinAtual = rs.getString("NUFIN");
			System.out.println("nufin: "+nufinAtual);
			System.out.println("codigoBarra: "+codigoBarra);
			try {
				// Each row gets its own NativeSql with named parameters. A failing update is
				// printed and the loop goes on to the next NUFIN.
				consulta = "update tgffin set CODIGOBARRA = :codigoBarra where NUFIN = :nufin";
				NativeSql nativeSql = new NativeSql(JDBC);

				nativeSql.setNamedParameter("codigoBarra", codigoBarra);
				nativeSql.setNamedParameter("nufin", nufinAtual);
				
				System.out.println(consulta);

				nativeSql.executeUpdate(consulta);
				System.out.println("Realizou o UPDATE");
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}

	}
}
