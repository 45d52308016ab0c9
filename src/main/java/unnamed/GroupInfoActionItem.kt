package unnamed

/** The invite tile after the members in the group info preview. */
class GroupInfoActionItem
