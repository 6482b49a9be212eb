/*
 * Leaderboard entry with mutable player fields and four lifeline flags that countLifeLines
 * tallies.
 */
package com.minonor.triviagkmalayalammillionairequizapp.model

class MlyLeaderbordUser(
    var id: Int,
    var userName: String?,
    var createdAt: String?,
    var isAudiencePoll: Boolean,
    var isFiftyFifty: Boolean,
    var isPhoneFriend: Boolean,
    var isSwape: Boolean,
    var isGameQuite: Boolean,
    var language: String?,
    var winPrice: String?
) {
    /**
     * Counts how many of the four lifeline flags are true, so the result is 0 to 4; for example,
     * swap and phone set gives 2.
     */
    fun countLifeLines(): Int {
        var count = 0
        if (this.isSwape) {
            count++
        }
        if (this.isFiftyFifty) {
            count++
        }
        if (this.isAudiencePoll) {
            count++
        }
        return if (this.isPhoneFriend) count + 1 else count
    }
}
