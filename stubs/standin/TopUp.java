/* The stand-in for top-up, cash-out, balances, exchange and SBP. */
package standin;

final class TopUp implements Area {

    private final Wallet wallet;

    TopUp(Wallet wallet) {
        this.wallet = wallet;
    }

    @Override
    public Answer answer(Call call) throws Exception {
        return null;
    }
}
