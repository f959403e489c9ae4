package pl.norririo.library.units.language

/** The languages units are spelled in, with the hour's abbreviation in each. */
enum class Language(val code: String, val hour: String) {
    EN("en", "h"), PL("pl", "godz."), DE("de", "Std."), CS("cs", "hod.");

    companion object {
        /** English for a language code with no entry. */
        fun convert(code: String) = values().find { it.code == code } ?: EN
    }
}
