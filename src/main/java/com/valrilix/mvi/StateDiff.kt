/*
 * Holds a view state together with a second value of the same type.
 */
package com.valrilix.mvi

public class StateDiff<ViewState>(
    public val viewState: ViewState,
    public val diff: ViewState
)
