package unnamed;

/** Joins the parts' string forms in order, as string templates do; null parts give "null". */
public final class LogStringBuilder {
    public static String join(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }
}
