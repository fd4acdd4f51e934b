/* The stand-in for identification, profile and settings. */
package standin;

final class Identity implements Area {

    private final Wallet wallet;

    Identity(Wallet wallet) {
        this.wallet = wallet;
    }

    @Override
    public Answer answer(Call call) throws Exception {
        return null;
    }
}
