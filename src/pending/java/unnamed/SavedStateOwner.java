package unnamed;

/**
 * Implementers expose the registry that their saved state is written to and read from.
 */
public interface SavedStateOwner extends ViewState {
    SavedStateRegistry getSavedStateRegistry();
}
