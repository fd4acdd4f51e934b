package ru.mw.identification

import android.net.Uri

class IdentificationLinks {

    companion object {

        /**
         * Query parameter name that withStartsFrom appends.
         */
        const val STARTS_FROM_PARAM = "starts_from"

        const val IDENTIFICATION_INFO_KEY = "identification_info"

        const val SBP_C2B_TITLE = "СБП: c2b"

        const val SBP_ME2ME_TITLE = "СБП: me2me"

        const val SBP_SETTINGS_TITLE = "СБП: settings"

        /**
         * Заголовок ссылки на экран заявок на идентификацию.
         */
        const val APPLICATIONS_TITLE = "Заявки на идентификацию"

        /**
         * Заголовок ссылки на экран редактирования ника.
         */
        const val NICKNAME_TITLE = "Никнейм"

        const val MY_DATA_TITLE = "Мои данные"

        const val PROFILE_TITLE = "Профиль"

        /**
         * Заголовок ссылки на раздел лимитов, находящийся в составе раздела профиля.
         */
        const val LIMITS_IN_PROFILE_TITLE = "Лимиты в профиле"

        /**
         * Ссылка на выбор способа идентификации.
         */
        private val IDENTIFICATION_WAYS_URI: Uri =
                Uri.parse("qiwi://settings/options/wallet/edit.action")

        /**
         * Дефолтная настройки для начала.
         */
        @JvmField
        val DEFAULT_PLACE_URI: Uri = IDENTIFICATION_WAYS_URI.buildUpon()
                .appendQueryParameter("place", "default")
                .build()

        /**
         * Ссылка на выбор способа идентификации c параметром place=expired.
         */
        @JvmField
        val EXPIRED_PLACE_URI: Uri = IDENTIFICATION_WAYS_URI.buildUpon()
                .appendQueryParameter("place", "expired")
                .build()

        /**
         * Ссылка на выбор способа идентификации c параметром place=payment_not_available.
         */
        @JvmField
        val PAYMENT_NOT_AVAILABLE_URI: Uri = IDENTIFICATION_WAYS_URI.buildUpon()
                .appendQueryParameter("place", "payment_not_available")
                .build()

        /**
         * Ссылка на выбор способа идентификации c параметром place=full.
         */
        @JvmField
        val FULL_PLACE_URI: Uri = IDENTIFICATION_WAYS_URI.buildUpon()
                .appendQueryParameter("place", "full")
                .build()

        /**
         * Добавлет к uri параметр - идентификатор экрана идентификации с которого начнется процедура идентификации.
         */
        @JvmStatic
        fun Uri.withStartsFrom(
            value: String
        ): Uri {
            // buildUpon leaves the receiver unchanged. appendQueryParameter adds rather than
            // replaces, so calling this twice yields two starts_from values, e.g.
            // ...?place=full&starts_from=a&starts_from=b.
            return this.buildUpon()
                    .appendQueryParameter(STARTS_FROM_PARAM, value)
                    .build()
        }

    }
}
