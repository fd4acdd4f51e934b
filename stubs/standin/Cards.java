/* The stand-in for cards, contactless payments and credit. */
package standin;

final class Cards implements Area {

    private final Wallet wallet;

    Cards(Wallet wallet) {
        this.wallet = wallet;
    }

    @Override
    public Answer answer(Call call) throws Exception {
        return null;
    }
}
