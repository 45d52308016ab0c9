package unnamed

import com.dorvetor.hl.ui.mine.TeenModePrefs

/** The teen-mode PIN as the glue reads and writes it, kept by [TeenModePrefs]. */
var teenModePassword: String
    get() = TeenModePrefs.getPassword()
    set(value) = TeenModePrefs.setPassword(value)
