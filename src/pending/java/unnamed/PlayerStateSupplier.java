/*
 * Supplies one value derived from a SimpleBasePlayer.State, with the index fixed at construction
 * choosing which static SimpleBasePlayer helper is called. Indexes 0 through 8 each map to their
 * own helper, and any other index falls back to helper i. One class thus stands in for ten
 * different getters over the same state.
 */
package unnamed;

import androidx.media3.common.SimpleBasePlayer;

public final class PlayerStateSupplier implements ValueSupplier {
    public final int index;
    public final SimpleBasePlayer.State state;

    public PlayerStateSupplier(final SimpleBasePlayer.State state, final int n) {
        this.index = n;
        this.state = state;
    }

    @Override
    public final Object get() {
        // The stored state is passed through as is; what each helper returns is decided inside
        // SimpleBasePlayer.
        switch (this.index) {
            default: {
                return SimpleBasePlayer.i(this.state);
            }
            case 8: {
                return SimpleBasePlayer.u(this.state);
            }
            case 7: {
                return SimpleBasePlayer.C(this.state);
            }
            case 6: {
                return SimpleBasePlayer.l(this.state);
            }
            case 5: {
                return SimpleBasePlayer.n0(this.state);
            }
            case 4: {
                return SimpleBasePlayer.U(this.state);
            }
            case 3: {
                return SimpleBasePlayer.j0(this.state);
            }
            case 2: {
                return SimpleBasePlayer.k0(this.state);
            }
            case 1: {
                return SimpleBasePlayer.f(this.state);
            }
            case 0: {
                return SimpleBasePlayer.s(this.state);
            }
        }
    }
}
