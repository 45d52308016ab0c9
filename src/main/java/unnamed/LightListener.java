package unnamed;

/** Told when the ambient light reading crosses into dark or back into light. */
public interface LightListener {
    void onDarkChanged(boolean dark);
}
