/*
 * Shows HTML help text with an optional bar of up to two buttons, taking the text either from a
 * string resource or from a page fetched over the network. The factory methods pack the content
 * source, the button titles and the serializable button actions into the arguments bundle.
 * onCreate reads the actions back, and createContentView builds the view from the bundle and from
 * any page already fetched. When a link is given, onResume starts a fetch whose result lands in
 * loadedContent and is shown, and onPause cancels it; onAccountAvailable shows progress or content
 * depending on whether that fetch has finished.
 */
package ru.mw.fragments;

import android.accounts.Account;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.io.Serializable;
import java.util.Locale;

import ru.mw.R;
import ru.mw.generic.QiwiFragment;
import ru.mw.repositories.api.StaticContentApi;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Фрагмент вывода любой контентной информации
 */
public class HelpFragment extends QiwiFragment implements View.OnClickListener
{
    /**
     * These string values are only ever read and written through the constants, so the factories,
     * onCreate and createContentView always agree on the keys.
     */
    protected static final String KEY_BUTTON_BAR_ACTION_2 = "button_bar_action_2";
    protected static final String KEY_LISTENER_1 = "listener1";
    protected static final String KEY_LISTENER_2 = "lestener2";
    protected static final String KEY_HELP_CONTENT = "help_content";
    protected static final String KEY_HELP_CONTENT_LINK = "help_content_link";
    protected static final String KEY_BUTTON_BAR_ACTION_1 = "button_bar_action_1";

    /**
     * Restored from the arguments in onCreate; when a button has no action, its field stays null
     * and clicks on that button do nothing.
     */
    private ActionListener listener1;
    private ActionListener listener2;
    /**
     * The running page fetch; it is assigned only in onResume and cancelled in onPause.
     */
    private Subscription subscription2;
    /**
     * HTML of the fetched page. In createContentView it wins over the resource text, and once it
     * is non-empty onResume no longer starts a fetch.
     */
    private String loadedContent;

    /**
     * Действие, выполняемое по нажатию кнопки панели.
     */
    public interface ActionListener extends Serializable
    {
        /**
         * Called on the main thread from onClick with the host activity and getAccount();
         * implementations must be serializable because they are stored in the arguments bundle.
         */
        void onAction(FragmentActivity a, Account acc);
    }

    /**
     * Фабричный метод для создания экземпляра фрагмента
     *
     * @param contentResId              ресурс - инструкция для пользователя
     * @param button1Title              ресурс заголовка на 1 кнопку
     * @param button2Title              ресурс заголовка на 2 кнопку
     * @param actionListenerForButton1  слушатель для 1 кнопки
     * @param actionListenerForButton2  слушатель для 2 кнопки
     *
     * @return экземпляр фрагмента
     */
    public static HelpFragment newInstanceByResId(int contentResId,
                                                  int button1Title,
                                                  int button2Title,
                                                  ActionListener actionListenerForButton1,
                                                  ActionListener actionListenerForButton2)
    {
        // No link is stored, so onResume never fetches and the resource text is shown; a title of
        // 0 hides a button, as createContentView explains.
        HelpFragment fragment = new HelpFragment();
        Bundle a = new Bundle();
        a.putInt(KEY_HELP_CONTENT,contentResId);
        a.putInt(KEY_BUTTON_BAR_ACTION_1,button1Title);
        a.putInt(KEY_BUTTON_BAR_ACTION_2,button2Title);
        a.putSerializable(KEY_LISTENER_1, actionListenerForButton1);
        a.putSerializable(KEY_LISTENER_2, actionListenerForButton2);

        fragment.setArguments(a);

        return fragment;
    }

    /**
     * Фабричный метод для создания экземпляра фрагмента
     *
     * @param contentLink             ссылка на контент - инструкция для пользователя
     * @param button1Title              ресурс заголовка на 1 кнопку
     * @param button2Title              ресурс заголовка на 2 кнопку
     * @param actionListenerForButton1  слушатель для 1 кнопки
     * @param actionListenerForButton2  слушатель для 2 кнопки
     *
     * @return экземпляр фрагмента
     */
    public static HelpFragment newInstanceByLink(String contentLink,
                                                 int button1Title,
                                                 int button2Title,
                                                 ActionListener actionListenerForButton1,
                                                 ActionListener actionListenerForButton2)
    {
        // No resource id is stored, so KEY_HELP_CONTENT reads as 0 and the text view stays as the
        // layout left it until onNext delivers the page.
        HelpFragment fragment = new HelpFragment();
        Bundle a = new Bundle();
        a.putString(KEY_HELP_CONTENT_LINK,contentLink);
        a.putInt(KEY_BUTTON_BAR_ACTION_1,button1Title);
        a.putInt(KEY_BUTTON_BAR_ACTION_2,button2Title);
        a.putSerializable(KEY_LISTENER_1, actionListenerForButton1);
        a.putSerializable(KEY_LISTENER_2, actionListenerForButton2);

        fragment.setArguments(a);

        return fragment;
    }

    /**
     * Устанавливает заголовок первой кнопки
     * @param button1Title - идентификатор ресурса
     */
    public void setButtonBarAction1(int button1Title){
        // Must be called after the view exists, or getView() is null. The title is also written to
        // the arguments so that a recreated view shows the same title.
        getArguments().putInt(KEY_BUTTON_BAR_ACTION_1, button1Title);
        ((Button)getView().findViewById(R.id.buttonBarAction1)).setText(getArguments().getInt(KEY_BUTTON_BAR_ACTION_1));
    }
    /**
     * Устанавливает заголовок второй кнопки
     * @param button2Title - идентификатор ресурса
     */
    public void setButtonBarAction2(int button2Title){
        // Same rules as setButtonBarAction1: the view must exist, and the bundle keeps the title
        // for later view rebuilds.
        getArguments().putInt(KEY_BUTTON_BAR_ACTION_2, button2Title);
        ((Button)getView().findViewById(R.id.buttonBarAction2)).setText(getArguments().getInt(KEY_BUTTON_BAR_ACTION_2));
    }


    /**
     *  Устанавливает для HelpFragment контент для отображения
     * @param helpLink - идентификатор ресурса
     */
    public void setHelpContent(int helpLink){
        // The value is a string resource id read through getString. A later createContentView
        // shows it again only while loadedContent is empty, because fetched content takes
        // precedence.
        getArguments().putInt(KEY_HELP_CONTENT, helpLink);
        TextView tv = (TextView) getView().findViewById(R.id.helpText);
        tv.setText(Html.fromHtml(getString(getArguments().getInt(KEY_HELP_CONTENT))));
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The layout comes from an overridable method, so a subclass can supply another layout as
        // long as it has the same view ids.
        View v = inflater.inflate(getLayoutResId2(), container, false);

        if(getArguments() != null)
        {
            TextView helpTextView = (TextView) v.findViewById(R.id.helpText);
            // Makes links inside the HTML respond to taps.
            helpTextView.setMovementMethod(LinkMovementMethod.getInstance());
            int helpRes = getArguments().getInt(KEY_HELP_CONTENT, 0);
            // Choosing the text: if loadedContent is non-empty the page is shown even when helpRes
            // is set; if it is empty and helpRes is 0, the layout's own text stays.
            String helpHtml = loadedContent;
            if (!TextUtils.isEmpty(helpHtml))
            {
                ((TextView) v.findViewById(R.id.helpText)).setText(Html.fromHtml(helpHtml));
            } else if (helpRes != 0)
            {
                ((TextView) v.findViewById(R.id.helpText)).setText(Html.fromHtml(getString(helpRes)));
            }
            // A button 1 title of 0 hides the whole container, so button 2 is hidden as well
            // whatever its title. With button 1 set and button 2 at 0, only button 2 and the
            // divider are hidden.
            if (getArguments().getInt(KEY_BUTTON_BAR_ACTION_1, 0) == 0)
            {
                v.findViewById(R.id.helpButtonsContainer).setVisibility(View.GONE);
            } else
            {
                ((Button) v.findViewById(R.id.buttonBarAction1))
                        .setText(getArguments().getInt(KEY_BUTTON_BAR_ACTION_1));
                if (getArguments().getInt(KEY_BUTTON_BAR_ACTION_2, 0) == 0)
                {
                    ((Button) v.findViewById(R.id.buttonBarAction2)).setVisibility(View.GONE);
                    v.findViewById(R.id.buttonBarDivider).setVisibility(View.GONE);
                } else
                {
                    ((Button) v.findViewById(R.id.buttonBarAction2))
                            .setText(getArguments().getInt(KEY_BUTTON_BAR_ACTION_2));
                }
            }
        }
        ((Button)v.findViewById(R.id.buttonBarAction1)).setOnClickListener(this);
        ((Button)v.findViewById(R.id.buttonBarAction2)).setOnClickListener(this);
        return v;
    }

    @Override
    public void onAccountAvailable()
    {
        // With a link and no page yet, the progress view stays up and onNext later switches to
        // content; otherwise content is shown at once.
        if (!TextUtils.isEmpty(getArguments().getString(KEY_HELP_CONTENT_LINK)) && loadedContent == null)
        {
            showProgress();
        } else
        {
            showContent();
        }
    }

    @Override
    public void onClick(View v)
    {
        // Each button runs only its own action and then returns; a button without an action does
        // nothing.
        if(v.getId() == R.id.buttonBarAction1 && listener1 != null){
            listener1.onAction(getActivity(), getAccount());
            return;
        }
        if(v.getId() == R.id.buttonBarAction2 && listener2 != null){
            listener2.onAction(getActivity(), getAccount());
            return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built without a factory, and then both listeners
        // stay null.
        if(getArguments() != null){
            listener1 = (ActionListener) getArguments().getSerializable(KEY_LISTENER_1);
            listener2 = (ActionListener) getArguments().getSerializable(KEY_LISTENER_2);
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Cancelling stops onNext and onError from running while paused; onResume starts a new
        // fetch if the page is still missing.
        if (subscription2 != null)
            subscription2.unsubscribe();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        String contentLink;
        // A fetch starts only when a link is set and nothing has been loaded yet, so resuming
        // after a successful load does not fetch again. The arguments must be non-null here.
        if (!TextUtils.isEmpty(contentLink = getArguments().getString(HelpFragment.KEY_HELP_CONTENT_LINK)) && TextUtils.isEmpty(loadedContent))
        {
            showProgress();
            // The page is requested for the device language code and the link, fetched on the io
            // scheduler and delivered on the main thread so the callbacks can touch views.
            subscription2 = StaticContentApi.createService()
                    .getPage(Locale.getDefault().getLanguage(), contentLink)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<String>()
                    {
                        @Override
                        public void onCompleted()
                        {

                        }

                        @Override
                        public void onError(Throwable e)
                        {
                            // Any failure shows an error dialog, and dismissing that dialog
                            // finishes the host activity instead of leaving a screen with no
                            // content.
                            ErrorDialog errorDialog = ErrorDialog.forThrowable(e);
                            errorDialog.setDismissListener(new ErrorDialog.DismissListener()
                            {
                                @Override
                                public void onErrorDialogDismissed(ErrorDialog dialog)
                                {
                                    getActivity().finish();
                                }
                            });
                            errorDialog.show(getFragmentManager());
                        }

                        @Override
                        public void onNext(String s)
                        {
                            // The content is stored before the view check, so a view created later
                            // still shows it through createContentView.
                            loadedContent = s;
                            if (getView() != null)
                            {
                                TextView helpText = (TextView) getView().findViewById(R.id.helpText);
                                helpText.setText(Html.fromHtml(loadedContent));
                                //noinspection ConstantConditions
                                helpText.setLinksClickable(true);
                                helpText.setMovementMethod(LinkMovementMethod.getInstance());
                            }
                            // Replaces the progress view that onResume or onAccountAvailable put
                            // up.
                            showContent();
                        }
                    });
        }
    }

    @Override
    public void onRetry()
    {

    }
    /**
     * Hook used by createContentView; override it to change the layout.
     */
    public int getLayoutResId2(){
        return R.layout.help_fragment;
    }
}
