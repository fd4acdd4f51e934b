/*
 * Shows the user's client tokens in a swipe-to-refresh list and lets the user remove deletable
 * ones after a confirmation dialog. The presenter pushes TokenSettingsViewState objects into
 * accept, which toggles the fullscreen progress bar and then either shows a loading footer, diffs
 * in the new items, or passes the error to the error resolver. Confirming a deletion passes the
 * token id to presenter.requestClientById. Pull-to-refresh and the error dialog's retry button
 * call presenter.requestReload. dialogAsView is assigned in onViewCreated, so the dialogs and
 * error handlers need the view to exist first.
 */
package ru.mw.tokenSettings.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import alert.dialog.AlertDialogBuilder
import ru.mw.R
import ru.mw.analytics.custom.TrackingParam.ACTIVITY_CLASSNAME
import ru.mw.analytics.custom.TrackingParam.EVENT_ACTION
import ru.mw.analytics.custom.TrackingParam.EVENT_CATEGORY
import ru.mw.analytics.custom.TrackingParam.EVENT_LABEL
import ru.mw.analytics.custom.TrackingParam.EVENT_VALUE
import ru.mw.analytics.modern.Impl.AnalyticsHolder
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.authentication.utils.ErrorMapper
import ru.mw.cards.list.presenter.item.FooterItem
import ru.mw.databinding.FragmentTokenSettingsBinding
import ru.mw.databinding.TextTokensSettingsHolderBinding
import ru.mw.databinding.TokenSettingsItemBinding
import ru.mw.error.ErrorResolver.ErrorResolverBuilder
import ru.mw.featurestoggle.feature.errorResolverMod.GeneralErrorResolver
import ru.mw.generic.QiwiPresenterControllerFragment
import ru.mw.main.util.MainDiffUtils
import ru.mw.profile.di.components.ProfileScopeHolder
import ru.mw.tokenSettings.di.TokenSettingsComponent
import ru.mw.tokenSettings.presenter.TokenSettingsPresenter
import ru.mw.tokenSettings.presenter.TokenSettingsPresenter.TokenSettingsViewState
import ru.mw.utils.asView.DialogContainer
import androidx.core.view.isVisible
import ru.mw.utils.ui.adapters.Diffable
import ru.mw.utils.ui.flex.FlexAdapter
import ru.mw.utils.ui.flex.flexAdapter
import ru.mw.utils.ui.flex.withSimpleHolder

class TokenSettingsFragment : QiwiPresenterControllerFragment<TokenSettingsComponent, TokenSettingsPresenter>(), TokenSettingsView {

    /**
     * CreateMethod.BIND binds to the view returned by onCreateView instead of inflating its own,
     * so the binding is usable only while that view exists.
     */
    private val binding: FragmentTokenSettingsBinding by viewBinding(CreateMethod.BIND)

    private val adapter: FlexAdapter = flexAdapter {
        // For a ClientTokenData row, canBeDeleted shows the delete button and otherwise shows the
        // current-token marker, so exactly one of the two is visible.
        withSimpleHolder<ClientTokenData>(R.layout.token_settings_item) { data ->
            val binding = TokenSettingsItemBinding.bind(this)
            binding.name.text = data.name
            binding.description.text = data.description
            binding.disableTokenButton.isVisible = data.canBeDeleted
            binding.currentToken.isVisible = !data.canBeDeleted

            if (data.canBeDeleted) {
                binding.disableTokenButton.setOnClickListener { tryToDeleteTokenBtnClick(data) }
            } else {
                // Holders are reused, so the listener is cleared explicitly. Otherwise a recycled
                // row that once held a deletable token would still react to clicks for that old
                // token.
                binding.disableTokenButton.setOnClickListener(null)
            }
        }

        withSimpleHolder<TokenSettingsDescriptionData>(R.layout.text_tokens_settings_holder) { data ->
            val binding = TextTokensSettingsHolderBinding.bind(this)
            binding.plainText.text = data.text
        }

        addSpaceSeparator()
        addRoundHeader()
        addRoundFooter()
        addGreySeparator()
        addInitialRectangleItem(R.layout.initial_token_settings_placeholder_holder)
    }

    /**
     * This is assigned in onViewCreated. Reading it earlier, from a row click or an error handler,
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var dialogAsView: DialogContainer

    companion object {
        fun newInstance(): TokenSettingsFragment {
            // retainInstance keeps this instance across configuration changes, so the adapter
            // created at construction keeps its items too.
            return TokenSettingsFragment().apply { retainInstance = true }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_token_settings, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This cast requires the root of fragment_token_settings to be a ViewGroup.
        dialogAsView = DialogContainer(view as ViewGroup)

        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.setHasFixedSize(true)

        binding.swipeRefresh.setColorSchemeResources(R.color.amber_700)
        binding.swipeRefresh.setOnRefreshListener {
            presenter.requestReload()
        }
    }

    /**
     * isLoading takes priority over both error and data. With no error and null data, the list is
     * left unchanged. The refresh spinner is stopped on every branch.
     */
    override fun accept(viewState: TokenSettingsViewState) {
        setLoadingVisible(viewState.isFullscreenLoading)

        if (viewState.isLoading) {
            // While loading, the whole list is diffed into a single FooterItem.
            updateItems(listOf(FooterItem()))
        } else if (viewState.error == null) {
            viewState.data?.let {
                updateItems(it)
            }
        } else {
            errorResolver.resolveThrowable(viewState.error)
        }

        binding.swipeRefresh.isRefreshing = false
    }

    override fun onCreateNonConfigurationComponent(): TokenSettingsComponent {
        // requireContext throws if the fragment is not attached when the component is built.
        return ProfileScopeHolder(AuthenticatedApplication.from(requireContext())).bind().tokenSettingsComponentBuilder().build()
    }

    /**
     * Sets up two paths. Load failures get a dialog whose close button finishes the activity and
     * whose retry button reloads. Errors of kind THROWABLE_RESOLVED_WRAP get a close-only "could
     * not delete" dialog in dialogAsView. The view cast means this must run while the view exists.
     */
    override fun errorResolverBuilder(): ErrorResolverBuilder {
        return GeneralErrorResolver()
            .resolve(super.errorResolverBuilder(), view as ViewGroup) { generalError, contentView, _ ->
                AlertDialogBuilder()
                    .setTitle("Не удалось загрузить данные")
                    .addItem(generalError.getErrorString(contentView.context))
                    .setLeftButton("ЗАКРЫТЬ") { _, dialogAsView ->
                        dialogAsView.hide()
                        // The dialog is hidden before the host activity is finished, so the user
                        // leaves the screen entirely.
                        requireActivity().finish()
                    }
                    .setRightButton("ОБНОВИТЬ") { _, dialogAsView ->
                        presenter.requestReload()
                        dialogAsView.hide()
                    }
            }
            .addHandler({ generalError, activity ->
                dialogAsView.show(AlertDialogBuilder()
                    .setTitle("Не получилось удалить")
                    .addItem(generalError.getErrorString(activity.applicationContext))
                    .setRightButton("ЗАКРЫТЬ") { _, dialogAsView ->
                        dialogAsView.hide()
                    })
            }, ErrorMapper.ErrorKind.THROWABLE_RESOLVED_WRAP)
    }

    /**
     * Tracks the delete click with the token id, then asks for confirmation. "НЕТ" tracks a second
     * event before hiding the dialog. "ДА" is not tracked and only forwards the id to the
     * presenter.
     */
    private fun tryToDeleteTokenBtnClick(data: ClientTokenData) {
        AnalyticsHolder.getTracker().track(context, "Click", mapOf(
            ACTIVITY_CLASSNAME to "Связанные приложения",
            EVENT_ACTION to "Click",
            EVENT_CATEGORY to "Button",
            EVENT_LABEL to "Удалить токен",
            EVENT_VALUE to data.id
        ))
        dialogAsView.show(AlertDialogBuilder()
            .setTitle("Точно удалить?")
            .setItems(setOf("Данные о\u00a0кошельке удалятся из\u00a0выбранного сервиса или\u00a0устройства"))
            .setLeftButton("НЕТ") { _, dialogAsView ->
                AnalyticsHolder.getTracker().track(context, "Click", mapOf(
                    ACTIVITY_CLASSNAME to "Связанные приложения",
                    EVENT_ACTION to "Click",
                    EVENT_CATEGORY to "Button",
                    EVENT_LABEL to "Подтверждение удаления токена",
                    EVENT_VALUE to data.id
                ))
                dialogAsView.hide()
            }
            .setRightButton("ДА") { _, dialogAsView ->
                presenter.requestClientById(data.id)
                dialogAsView.hide()
            }
        )
    }

    private fun setLoadingVisible(visible: Boolean) {
        // GONE rather than INVISIBLE, so the hidden bar takes no layout space.
        binding.progressTokenSettings.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun updateItems(result: List<Diffable<*>>) {
        // The diff is computed against copies of the current and new lists before replaceItems.
        // Computing it afterwards would compare the new list with itself and dispatch no changes.
        val diffResult = DiffUtil
            .calculateDiff(MainDiffUtils(ArrayList(adapter.items), ArrayList(result)))
        adapter.replaceItems(result)
        // Updates are dispatched after the items are replaced, so the positions RecyclerView
        // receives match the adapter's new contents.
        diffResult.dispatchUpdatesTo(adapter)
    }
}
