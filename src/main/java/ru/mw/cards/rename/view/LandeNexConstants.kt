package ru.mw.cards.rename.view

// 1 to 22 characters; rejects tabs, line breaks, the U+E000–U+FFFD and U+2000–U+32FF ranges
// and supplementary-plane characters such as emoji.
const val NAME_PATTERN = "[^\t\r\n\ue000-\ufffd\ud800\udc00-\udbff\udfff\u2000-\u32ff]{1,22}"
