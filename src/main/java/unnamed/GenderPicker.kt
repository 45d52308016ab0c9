package unnamed

/** The gender picked so far in the gender dialog: 1 male, 2 female. */
class GenderPicker(var gender: Int)
