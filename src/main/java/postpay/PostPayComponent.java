package postpay;

import dagger.Subcomponent;

import jalremex.PresenterComponent;

import ru.mw.postpay.presenter.PostPayPresenter;
import ru.mw.postpay.view.PostPayFragment;

/**
 * The post-pay screen's graph, handed out by ActivityComponent.getSomeApi(): gives PostPayFragment
 * its presenter and injects the fragment.
 */
@Subcomponent
public interface PostPayComponent extends PresenterComponent<PostPayPresenter> {

    void inject(PostPayFragment postPayFragment);
}
