/* The stand-in for search, feed, stories, promotions, support, notifications and background work. */
package standin;

final class Content implements Area {

    private final Wallet wallet;

    Content(Wallet wallet) {
        this.wallet = wallet;
    }

    @Override
    public Answer answer(Call call) throws Exception {
        return null;
    }
}
