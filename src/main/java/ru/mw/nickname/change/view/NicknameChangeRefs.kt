package ru.mw.nickname.change.view

import com.valrilix.kit.ui.widget.button.brand.BrandButton
import ru.mw.fragments.ProgressFragment
import ru.mw.sinaprender.entity.fields.dataTypes.StringField
import ru.mw.sinaprender.ui.viewholder.EditTextWithCustomDataHolder

// Views and field of the nickname change screen, shared at file level
lateinit var holderChangeNickname: EditTextWithCustomDataHolder
/**
 * Reassigned in each onCreateView; reading before that throws
 * UninitializedPropertyAccessException.
 */
lateinit var fieldNicknameChange: StringField
lateinit var buttonChangeNickname: BrandButton
lateinit var progressFragment: ProgressFragment
