/*
 * Models a list screen's state as one variant per section, each holding that section's Diffable
 * items together with loading and error flags passed to LoadState. Section variants carry one
 * section at a time. All keeps every section's list in a fixed order and exposes their
 * concatenation as data. replaceFirstOfType swaps a section inside All by matching its list class,
 * so each section needs its own list subclass. DismissError carries no items, only loading and
 * error.
 */
package app.state

import ru.mw.mvi.LoadState
import ru.mw.utils.ui.adapters.Diffable

/**
 * The private constructor limits subclasses to the nested variants. data is open so each variant
 * can narrow it to its own list type.
 */
sealed class ListState private constructor(open val data: List<Diffable<*>>?, override val isLoading: Boolean, override val error: Throwable?) : LoadState(isLoading, error) {

  /**
   * A null data means this update brings no items. error has no default, so every caller must pass
   * it, even when it is null.
   */
  data class Header(
      override val data: HeaderItems?,
      override val isLoading: Boolean = false,
      override val error: Throwable?,
  ) :
      ListState(data, isLoading, error) {
    /**
     * This empty subclass is only a type tag. All's replaceFirstOfType finds the Header slot by
     * checking isInstance against it, so a plain ArrayList passed in its place would never match.
     */
    class HeaderItems : ArrayList<Diffable<*>>()
  }
  
  data class Separator1(
      override val data: Separator1Items?,
      override val isLoading: Boolean = false,
      override val error: Throwable?,
  ) :
      ListState(data, isLoading, error) {
    /**
     * Separator1Items and Separator2Items are separate classes so the two separator slots in All
     * can be told apart. With one shared class, replaceFirstOfType would only ever reach the first
     * one.
     */
    class Separator1Items : ArrayList<Diffable<*>>()
  }
  
  data class Separator2(
      override val data: Separator2Items?,
      override val isLoading: Boolean = false,
      override val error: Throwable?,
  ) :
      ListState(data, isLoading, error) {
    class Separator2Items : ArrayList<Diffable<*>>()
  }
  
  data class IdentificationStatus(
      override val data: IdentificationStatusItems?,
      override val isLoading: Boolean = false,
      override val error: Throwable?,
  ) :
      ListState(data, isLoading, error) {
    class IdentificationStatusItems : ArrayList<Diffable<*>>()
  }
  
  data class IdentificationApplicationList(
      override val data: IdentificationApplicationListItems?,
      override val isLoading: Boolean = false,
      override val error: Throwable?,
  ) :
      ListState(data, isLoading, error) {
    class IdentificationApplicationListItems : ArrayList<Diffable<*>>()
  }
  
  data class WithdrawalPackage(
      override val data: WithdrawalPackageItems?,
      override val isLoading: Boolean = false,
      override val error: Throwable?,
  ) :
      ListState(data, isLoading, error) {
    class WithdrawalPackageItems : ArrayList<Diffable<*>>()
  }
  
  data class MyData(
      override val data: MyDataItems?,
      override val isLoading: Boolean = false,
      override val error: Throwable?,
  ) :
      ListState(data, isLoading, error) {
    class MyDataItems : ArrayList<Diffable<*>>()
  }
  
  data class VelteFenList(
      override val data: VelteFenListItems?,
      override val isLoading: Boolean = false,
      override val error: Throwable?,
  ) :
      ListState(data, isLoading, error) {
    class VelteFenListItems : ArrayList<Diffable<*>>()
  }
  
  data class Settings(
      override val data: SettingsItems?,
      override val isLoading: Boolean = false,
      override val error: Throwable?,
  ) :
      ListState(data, isLoading, error) {
    class SettingsItems : ArrayList<Diffable<*>>()
  }
  
  data class Nickname(
      override val data: NicknameItems?,
      override val isLoading: Boolean = false,
      override val error: Throwable?,
  ) :
      ListState(data, isLoading, error) {
    class NicknameItems : ArrayList<Diffable<*>>()
  }
  
  data class Email(
      override val data: EmailItems?,
      override val isLoading: Boolean = false,
      override val error: Throwable?,
  ) :
      ListState(data, isLoading, error) {
    class EmailItems : ArrayList<Diffable<*>>()
  }
  
  data class Priority(
      override val data: PriorityItems?,
      override val isLoading: Boolean = false,
      override val error: Throwable?,
  ) :
      ListState(data, isLoading, error) {
    class PriorityItems : ArrayList<Diffable<*>>()
  }
  
  data class Security(
      override val data: SecurityItems?,
      override val isLoading: Boolean = false,
      override val error: Throwable?,
  ) :
      ListState(data, isLoading, error) {
    class SecurityItems : ArrayList<Diffable<*>>()
  }
  
  data class Notifications(
      override val data: NotificationsItems?,
      override val isLoading: Boolean = false,
      override val error: Throwable?,
  ) :
      ListState(data, isLoading, error) {
    class NotificationsItems : ArrayList<Diffable<*>>()
  }
  
  data class Help(
      override val data: HelpItems?,
      override val isLoading: Boolean = false,
      override val error: Throwable?,
  ) :
      ListState(data, isLoading, error) {
    class HelpItems : ArrayList<Diffable<*>>()
  }
  
  data class Exit(
      override val data: ExitItems?,
      override val isLoading: Boolean = false,
      override val error: Throwable?,
  ) :
      ListState(data, isLoading, error) {
    class ExitItems : ArrayList<Diffable<*>>()
  }
  
  /**
   * Passes null as data to the base, and error defaults to null, so DismissError() alone gives a
   * state with no items, not loading and no error.
   */
  data class DismissError(
      override val isLoading: Boolean = false,
      override val error: Throwable? = null,
  ) :
      ListState(null, isLoading, error)
  
  /**
   * The default lists follow display order, which differs from the declaration order above:
   * WithdrawalPackage comes before IdentificationApplicationList, and Email before Nickname. data
   * is flattened once, at construction. For example, sections of sizes 1, 0 and 3 give data of 4
   * items in that order.
   */
  data class All(
      val _data: Collection<List<Diffable<*>>> = listOf(
          Header.HeaderItems(),
          Separator1.Separator1Items(),
          IdentificationStatus.IdentificationStatusItems(),
          Separator2.Separator2Items(),
          WithdrawalPackage.WithdrawalPackageItems(),
          IdentificationApplicationList.IdentificationApplicationListItems(),
          MyData.MyDataItems(),
          VelteFenList.VelteFenListItems(),
          Settings.SettingsItems(),
          Email.EmailItems(),
          Nickname.NicknameItems(),
          Priority.PriorityItems(),
          Security.SecurityItems(),
          Notifications.NotificationsItems(),
          Help.HelpItems(),
          Exit.ExitItems(),
      ),
      override val isLoading: Boolean,
      override val error: Throwable?,
  ) :
      ListState(data = _data.flatten(), isLoading, error) {
    // Replaces the first section list that is an instance of clazz with value.
    fun replaceFirstOfType(value: List<Diffable<*>>, clazz: Class<List<Diffable<*>>>): All {
      // indexOfFirst returns -1 when no section list is an instance of clazz.
      val index = _data.indexOfFirst { clazz.isInstance(it) }
      // The copy keeps this All unchanged, since each update builds a new state.
      val copy = ArrayList(_data)
      // When nothing matches, the copy is left as it was and the result holds the same sections.
      if (index >= 0) copy[index] = value
      // Building a new All recomputes the flattened data. isLoading and error are carried over
      // unchanged.
      return All(copy, isLoading, error)
    }
  }
}
