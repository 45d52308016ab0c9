/*
 * A view model that adds nothing to BaseViewModel except the constant $stable value 8.
 */
package com.dorvetor.hl.viewmodel;

import androidx.compose.runtime.internal.StabilityInferred;

import com.dorvetor.tybase.vm.BaseViewModel;

@StabilityInferred(parameters = 0)
public final class TeenModeViewModel extends BaseViewModel {
    public static final int $stable = 8;
}
