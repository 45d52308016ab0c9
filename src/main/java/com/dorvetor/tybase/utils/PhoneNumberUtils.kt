package com.dorvetor.tybase.utils

/** Phone number checks for the login and password screens. */
object PhoneNumberUtils {
    /** "CN": a mainland mobile number, 11 digits starting with 1; other regions: 5 to 15 digits. */
    fun isValid(phone: String, region: String): Boolean =
        if (region == "CN") phone.matches(Regex("1\\d{10}")) else phone.matches(Regex("\\d{5,15}"))
}
