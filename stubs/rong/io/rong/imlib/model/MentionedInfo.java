// Stand-in for the IM SDK (stubs/rong): whom a group message mentions, everyone or listed users.
package io.rong.imlib.model;

import java.util.ArrayList;
import java.util.List;

public class MentionedInfo {
    public enum MentionedType {
        ALL,
        PART
    }

    private final MentionedType type;
    private final List<String> mentionedUserIdList;

    public MentionedInfo(MentionedType type, List<String> mentionedUserIdList) {
        this.type = type;
        this.mentionedUserIdList = mentionedUserIdList == null ? new ArrayList<>() : new ArrayList<>(mentionedUserIdList);
    }

    public MentionedType getType() {
        return type;
    }

    public List<String> getMentionedUserIdList() {
        return mentionedUserIdList;
    }
}
