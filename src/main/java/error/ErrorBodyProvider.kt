/*
 * Contract for types exposing a CommonErrorBody through a read-only property.
 */
package error

import ru.mw.common.base.error.CommonErrorBody

interface ErrorBodyProvider {
  val errorBody: CommonErrorBody
}
