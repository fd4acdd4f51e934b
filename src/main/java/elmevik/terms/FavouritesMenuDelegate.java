/*
 * Removes the save-to-favourites item every time the fragment builds its options menu, so that
 * action never appears.
 */
package elmevik.terms;

import android.view.Menu;

import ru.mw.R;
import ru.mw.sinaprender.model.delegates.BaseFragmentEventHandler;

public class FavouritesMenuDelegate extends BaseFragmentEventHandler {
    @Override
    public void onCreateOptionsMenu(Menu menu) {
        menu.removeItem(R.id.ctxtSaveToFavourites);
    }
}
