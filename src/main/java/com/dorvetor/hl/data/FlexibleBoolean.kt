package com.dorvetor.hl.data

import kotlinx.serialization.KSerializer

/** FlexibleBooleanSerializer as a Kotlin serializer of non-null Boolean, the form @Serializable(with =) takes. */
object FlexibleBoolean : KSerializer<Boolean> by FlexibleBooleanSerializer.INSTANCE
