/* The stand-in for the home screen's calls (balances, favourites, top providers, bill count, feed info, banners, stories). */
package standin;

final class Home implements Area {

    private final Wallet wallet;

    Home(Wallet wallet) {
        this.wallet = wallet;
    }

    @Override
    public Answer answer(Call call) throws Exception {
        return null;
    }
}
