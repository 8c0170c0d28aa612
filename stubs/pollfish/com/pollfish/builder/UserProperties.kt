// Stand-in for the Pollfish survey SDK (com.pollfish, 6.x builder API): an ad/survey service, not served.
package com.pollfish.builder

class UserProperties private constructor(val spokenLanguages: List<UserProperties.SpokenLanguage>) {

    enum class SpokenLanguage { SPANISH }

    class Builder {
        private val spokenLanguages = mutableListOf<SpokenLanguage>()

        fun addSpokenLanguage(language: SpokenLanguage) = apply { spokenLanguages.add(language) }

        fun build() = UserProperties(spokenLanguages.toList())
    }
}
