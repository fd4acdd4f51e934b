/* The stand-in for payments, transfers, favourites, bills and history. */
package standin;

final class Payments implements Area {

    private final Wallet wallet;

    Payments(Wallet wallet) {
        this.wallet = wallet;
    }

    @Override
    public Answer answer(Call call) throws Exception {
        return null;
    }
}
