package map

class EuCountries {
    companion object {
        /**
         * Builds a new list on every call. Codes are lower-case two-letter strings.
         */
        fun getEuCountryCodes(): List<*> {
            val eu = ArrayList<String>()
            eu.add("at") // Austria
            eu.add("be") // Belgium
            eu.add("bg") // Bulgaria
            eu.add("cy") // Cyprus
            eu.add("hr") // Croatia
            eu.add("cz") // Czechia
            eu.add("dk") // Denmark
            eu.add("ee") // Estonia
            eu.add("fi") // Finland
            eu.add("fr") // France
            eu.add("de") // Germany
            eu.add("gr") // Greece
            eu.add("hu") // Hungary
            eu.add("ie") // Ireland
            eu.add("it") // Italy
            eu.add("lv") // Latvia
            eu.add("lt") // Lithuania
            eu.add("lu") // Luxembourg
            eu.add("mt") // Malta
            eu.add("nl") // Netherlands (the)
            eu.add("pl") // Poland
            eu.add("pt") // Portugal
            eu.add("ro") // Romania
            eu.add("sk") // Slovakia
            eu.add("si") // Slovenia
            eu.add("es") // Spain
            eu.add("se") // Sweden
            eu.add("gb") // United Kingdom (the)
            return eu
        }

        /**
         * The match is case-sensitive, so "AT" and null both return false.
         */
        fun isEuCountry(code: String?): Boolean {
            return getEuCountryCodes().contains(code)
        }
    }
}
