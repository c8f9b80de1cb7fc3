package stubs;

import br.com.meldaria.extensions.actionbutton.ContextoAcao;
import br.com.meldaria.jape.wrapper.JapeFactory;
import br.com.meldaria.prod.BradescoOnlineAcao.RegistrarBoletoAcao;

import java.math.BigDecimal;

/**
 * Stand-in for the ERP's part when a user runs the action "Registrar boleto": opens the ERP database
 * (setting erp.db.url), hands the action a context for the logged-in user code given as the first
 * argument, and prints the message the action returns.
 */
public class ExecutarAcao {

    public static void main(String[] args) throws Exception {
        JapeFactory.getEntityFacade().getJdbcWrapper();
        ContextoAcao ctx = new ContextoAcao(new BigDecimal(args[0]));
        new RegistrarBoletoAcao().doAction(ctx);
        System.out.println(ctx.getMensagemRetorno());
    }
}
