/*
 * Works out one widget's vertical placement as a small dependency graph of resolution nodes: start
 * and end edges, the dimension node holding the height, and bottomDependency. setup runs first and
 * links these nodes to anchor targets or the parent, resolving values at once where the height is
 * already fixed. apply then runs as inputs change and fills in heights and edges once both ends
 * are ready, and applyToWidget copies the result back. clear and resetResolution reset the nodes
 * between passes, and all of them share node and widget state with the rest of the solver.
 */
package unnamed;

import java.util.ArrayList;

public final class VerticalDimensionRun extends AxisRun {
    /**
     * Third node of this run: setup ties it to the start edge by the widget's verticalMargin when
     * resolveAnchors is set. Otherwise it follows the target of anchors[4], and start is placed
     * relative to it.
     */
    public ResolutionNode bottomDependency;
    /**
     * Created in setup only when the widget has resolveAnchors set; it is used as the link for
     * bottomDependency and stays null otherwise.
     */
    public DelegatingJob anchorHelper;

    @Override
    public final void apply(NodeDependency dependency) {
        // When the state maps to behaviour 3, the computation is skipped and targets are created
        // from the top and bottom anchors instead.
        if (LayoutUtils.getDimensionBehavior(this.state) != 3) {
            Action action = this.dimension;
            // A ready but unresolved match-constraint height (behaviour 3) is derived first. It
            // comes from a ratio when the widget's verticalDimensionBehavior is 3, or from the
            // parent's height when it is 2.
            if (action.ready && !action.resolved && this.dimensionBehavior == 3) {
                LayoutWidget constraintWidget = this.widget;
                int i = constraintWidget.verticalDimensionBehavior;
                if (i != 2) {
                    if (i == 3 && constraintWidget.verticalRun.dimension.resolved) {
                        int i2 = constraintWidget.dimensionRatioSide;
                        // dimensionRatioSide 0 multiplies by dimensionRatio, -1 and 1 divide, and
                        // any other side gives 0; each result is rounded by adding 0.5 and
                        // truncating. For example, a value of 300 with ratio 1.5 gives 450 on side
                        // 0 and 200 on side 1.
                        action.resolveValue(i2 != -1 ? i2 != 0 ? i2 != 1 ? 0 : (int) ((((float) constraintWidget.verticalRun.dimension.value) / constraintWidget.dimensionRatio) + 0.5f) : (int) ((((float) constraintWidget.verticalRun.dimension.value) * constraintWidget.dimensionRatio) + 0.5f) : (int) ((((float) constraintWidget.verticalRun.dimension.value) / constraintWidget.dimensionRatio) + 0.5f));
                    }
                } else {
                    LayoutWidget parent = constraintWidget.parent;
                    if (parent != null && parent.verticalDependencies.dimension.resolved) {
                        // Percentage of the parent: a parent height of 800 with
                        // verticalBiasPercent 0.25 resolves the height to 200.
                        action.resolveValue((int) ((((float) parent.verticalDependencies.dimension.value) * constraintWidget.verticalBiasPercent) + 0.5f));
                    }
                }
            }
            ResolutionNode dependencyNode = this.start;
            boolean z = dependencyNode.ready;
            ArrayList list = dependencyNode.dependencies;
            if (z) {
                ResolutionNode dependencyNode2 = this.end;
                if (dependencyNode2.ready) {
                    ArrayList list2 = dependencyNode2.dependencies;
                    // Nothing is left to do once both edges and the height are resolved.
                    if (dependencyNode.resolved && dependencyNode2.resolved && action.resolved) {
                        return;
                    }
                    if (!action.resolved && this.dimensionBehavior == 3) {
                        LayoutWidget layoutWidget = this.widget;
                        // Outside a chain with chainStyle 0, a match-constraint height is the gap
                        // between the first targets of each edge plus their offsets. For example,
                        // targets at 0 and 600 with offsets 16 and -16 give start 16, end 584 and
                        // height 568. Both dependency lists must be non-empty here, because the
                        // first entry of each is read.
                        if (layoutWidget.chainStyle == 0 && !layoutWidget.isInChain()) {
                            ResolutionNode dependencyNode3 = (ResolutionNode) list.get(0);
                            ResolutionNode dependencyNode4 = (ResolutionNode) list2.get(0);
                            int i3 = dependencyNode3.value + dependencyNode.offset;
                            int i4 = dependencyNode4.value + dependencyNode2.offset;
                            dependencyNode.resolveValue(i3);
                            dependencyNode2.resolveValue(i4);
                            action.resolveValue(i4 - i3);
                            return;
                        }
                    }
                    // With matchConstraintsType 1 the height is the same gap capped at the
                    // dimension's maxValue, so a 568 gap with maxValue 400 gives 400.
                    if (!action.resolved && this.dimensionBehavior == 3 && this.matchConstraintsType == 1 && list.size() > 0 && list2.size() > 0) {
                        ResolutionNode dependencyNode5 = (ResolutionNode) list.get(0);
                        int min = Math.min((((ResolutionNode) list2.get(0)).value + dependencyNode2.offset) - (dependencyNode5.value + dependencyNode.offset), action.maxValue);
                        action.resolveValue(min);
                    }
                    if (action.resolved && list.size() > 0 && list2.size() > 0) {
                        ResolutionNode dependencyNode6 = (ResolutionNode) list.get(0);
                        ResolutionNode dependencyNode7 = (ResolutionNode) list2.get(0);
                        int i5 = dependencyNode6.value;
                        int i6 = dependencyNode7.value;
                        float f = this.widget.verticalBiasPercent;
                        // When both edges share one target, the bias is forced to 0.5 and the edge
                        // offsets are ignored, which centres the height on that target.
                        if (dependencyNode6 == dependencyNode7) {
                            f = 0.5f;
                        } else {
                            i5 += dependencyNode.offset;
                            i6 += dependencyNode2.offset;
                        }
                        // Places the height inside the space using verticalBiasPercent. For
                        // example, targets 100 and 500, height 200 and bias 0.5 give start 200 and
                        // end 400.
                        dependencyNode.resolveValue((int) (((float) i5) + 0.5f + (((float) ((i6 - i5) - this.dimension.value)) * f)));
                        // The end edge always follows start by exactly the resolved height.
                        dependencyNode2.resolveValue(dependencyNode.value + this.dimension.value);
                        return;
                    }
                    return;
                }
                return;
            }
            return;
        }
        // Reached only for the state that maps to behaviour 3.
        LayoutWidget layoutWidget2 = this.widget;
        createTargetsFromAnchors(layoutWidget2.topAnchor, layoutWidget2.bottomAnchor, 1);
    }

    @Override
    public final void setup() {
        boolean z;
        ResolutionNode dependencyNode = this.bottomDependency;
        LayoutWidget layoutWidget = this.widget;
        // A fixed-dimension widget takes its wrap height as its height before any other wiring.
        if (layoutWidget.hasFixedDimension) {
            this.dimension.resolveValue(layoutWidget.getWrapHeight());
        }
        Action action = this.dimension;
        boolean z2 = action.resolved;
        ArrayList list = action.dependents;
        ArrayList list2 = action.dependencies;
        ResolutionNode dependencyNode2 = this.end;
        ResolutionNode dependencyNode3 = this.start;
        if (!z2) {
            LayoutWidget layoutWidget2 = this.widget;
            // The vertical behaviour is read from dimensionBehaviors[1], the index this run uses
            // throughout.
            this.dimensionBehavior = layoutWidget2.dimensionBehaviors[1];
            if (layoutWidget2.resolveAnchors) {
                this.anchorHelper = new DelegatingJob(this);
            }
            int i = this.dimensionBehavior;
            if (i != 3) {
                // Behaviour 4 under a parent whose vertical behaviour is 1 fills the parent. The
                // height is the parent's wrap height minus the top and bottom margins, so 1000
                // with margins 20 and 30 gives 950, and the edges are pinned to the parent's
                // edges. Returning here skips all later wiring.
                if (i == 4) {
                    LayoutWidget parent = this.widget.parent;
                    if (parent != null && parent.dimensionBehaviors[1] == 1) {
                        int wrapHeight = (parent.getWrapHeight() - this.widget.topAnchor.getMargin()) - this.widget.bottomAnchor.getMargin();
                        AxisRun.connect(dependencyNode3, parent.verticalDependencies.start, this.widget.topAnchor.getMargin());
                        AxisRun.connect(dependencyNode2, parent.verticalDependencies.end, -this.widget.bottomAnchor.getMargin());
                        this.dimension.resolveValue(wrapHeight);
                        return;
                    }
                }
                // Behaviour 1 takes the wrap height directly.
                if (this.dimensionBehavior == 1) {
                    this.dimension.resolveValue(this.widget.getWrapHeight());
                }
            }
        } else if (this.dimensionBehavior == 4) {
            LayoutWidget layoutWidget2 = this.widget;
            LayoutWidget parent2 = layoutWidget2.parent;
            if (parent2 != null && parent2.dimensionBehaviors[1] == 1) {
                AxisRun.connect(dependencyNode3, parent2.verticalDependencies.start, layoutWidget2.topAnchor.getMargin());
                AxisRun.connect(dependencyNode2, parent2.verticalDependencies.end, -this.widget.bottomAnchor.getMargin());
                return;
            }
        }
        boolean z3 = this.dimension.resolved;
        LayoutWidget layoutWidget3 = this.widget;
        // A resolved height on a fixed-dimension widget lets every edge be placed with direct
        // offsets. Each branch of this block returns before the deferred wiring below.
        if (z3 && layoutWidget3.hasFixedDimension) {
            Anchor[] anchors = layoutWidget3.anchors;
            Anchor anchor = anchors[2];
            Anchor anchor2 = anchor.target;
            if (anchor2 != null && anchors[3].target != null) {
                // Inside a chain only the margins are recorded as offsets, negated for the end
                // edge, and no links are made.
                if (layoutWidget3.isInChain()) {
                    dependencyNode3.offset = this.widget.anchors[2].getMargin();
                    dependencyNode2.offset = -this.widget.anchors[3].getMargin();
                } else {
                    // Outside a chain, each edge links to its anchor's target by its margin, and a
                    // missing target leaves that edge unlinked. Both edges are then marked
                    // delegated.
                    ResolutionNode target = AxisRun.findDependency(this.widget.anchors[2]);
                    if (target != null) {
                        AxisRun.connect(dependencyNode3, target, this.widget.anchors[2].getMargin());
                    }
                    ResolutionNode target2 = AxisRun.findDependency(this.widget.anchors[3]);
                    if (target2 != null) {
                        AxisRun.connect(dependencyNode2, target2, -this.widget.anchors[3].getMargin());
                    }
                    dependencyNode3.delegated = true;
                    dependencyNode2.delegated = true;
                }
                LayoutWidget layoutWidget4 = this.widget;
                if (layoutWidget4.resolveAnchors) {
                    AxisRun.connect(dependencyNode, dependencyNode3, layoutWidget4.verticalMargin);
                    return;
                }
                return;
            } else if (anchor2 != null) {
                ResolutionNode target3 = AxisRun.findDependency(anchor);
                if (target3 != null) {
                    AxisRun.connect(dependencyNode3, target3, this.widget.anchors[2].getMargin());
                    AxisRun.connect(dependencyNode2, dependencyNode3, this.dimension.value);
                    LayoutWidget layoutWidget5 = this.widget;
                    if (layoutWidget5.resolveAnchors) {
                        AxisRun.connect(dependencyNode, dependencyNode3, layoutWidget5.verticalMargin);
                        return;
                    }
                    return;
                }
                return;
            } else if (anchors[3].target != null) {
                ResolutionNode target4 = AxisRun.findDependency(anchors[3]);
                if (target4 != null) {
                    AxisRun.connect(dependencyNode2, target4, -this.widget.anchors[3].getMargin());
                    AxisRun.connect(dependencyNode3, dependencyNode2, -this.dimension.value);
                }
                LayoutWidget layoutWidget6 = this.widget;
                if (layoutWidget6.resolveAnchors) {
                    AxisRun.connect(dependencyNode, dependencyNode3, layoutWidget6.verticalMargin);
                    return;
                }
                return;
            } else if (anchors[4].target != null) {
                ResolutionNode target5 = AxisRun.findDependency(anchors[4]);
                if (target5 != null) {
                    AxisRun.connect(dependencyNode, target5, 0);
                    AxisRun.connect(dependencyNode3, dependencyNode, -this.widget.verticalMargin);
                    AxisRun.connect(dependencyNode2, dependencyNode3, this.dimension.value);
                    return;
                }
                return;
            } else if (!(layoutWidget3 instanceof GuideWidget) && layoutWidget3.parent != null && layoutWidget3.getAnchor(7).target == null) {
                LayoutWidget layoutWidget7 = this.widget;
                AxisRun.connect(dependencyNode3, layoutWidget7.parent.verticalDependencies.start, layoutWidget7.getMargin());
                AxisRun.connect(dependencyNode2, dependencyNode3, this.dimension.value);
                LayoutWidget layoutWidget8 = this.widget;
                if (layoutWidget8.resolveAnchors) {
                    AxisRun.connect(dependencyNode, dependencyNode3, layoutWidget8.verticalMargin);
                    return;
                }
                return;
            } else {
                return;
            }
        }
        // From here the height is unresolved or the widget lacks a fixed dimension, so links are
        // deferred. A resolved or non-match-constraint height registers this run with the
        // dimension node.
        if (this.dimension.resolved || this.dimensionBehavior != 3) {
            this.dimension.addDependency(this);
        } else {
            LayoutWidget layoutWidget9 = this.widget;
            int i2 = layoutWidget9.verticalDimensionBehavior;
            // A match-constraint height waits on another dimension node. For
            // verticalDimensionBehavior 2 that is the parent's height, matching the percentage
            // case in apply. For 3 it is verticalRun's height, matching the ratio case, except in
            // a chain or with chainStyle 3. In both cases the dimension is marked delegated and
            // lists both edges as dependents.
            if (i2 != 2) {
                if (i2 == 3 && !layoutWidget9.isInChain() && this.widget.chainStyle != 3) {
                    ResolutionNode dependencyNode4 = this.widget.verticalRun.dimension;
                    list2.add(dependencyNode4);
                    dependencyNode4.dependents.add(this.dimension);
                    this.dimension.delegated = true;
                    list.add(dependencyNode3);
                    list.add(dependencyNode2);
                }
            } else {
                LayoutWidget parent3 = layoutWidget9.parent;
                if (parent3 != null) {
                    ResolutionNode dependencyNode5 = parent3.verticalDependencies.dimension;
                    list2.add(dependencyNode5);
                    dependencyNode5.dependents.add(this.dimension);
                    this.dimension.delegated = true;
                    list.add(dependencyNode3);
                    list.add(dependencyNode2);
                }
            }
        }
        LayoutWidget layoutWidget10 = this.widget;
        Anchor[] anchors2 = layoutWidget10.anchors;
        Anchor anchor3 = anchors2[2];
        Anchor anchor4 = anchor3.target;
        // With both top and bottom targets, a chain only sets offsets. Otherwise this run
        // registers with each target and the state becomes 4, which apply reads through
        // LayoutUtils.getDimensionBehavior.
        if (anchor4 != null && anchors2[3].target != null) {
            if (layoutWidget10.isInChain()) {
                dependencyNode3.offset = this.widget.anchors[2].getMargin();
                dependencyNode2.offset = -this.widget.anchors[3].getMargin();
            } else {
                ResolutionNode target6 = AxisRun.findDependency(this.widget.anchors[2]);
                ResolutionNode target7 = AxisRun.findDependency(this.widget.anchors[3]);
                if (target6 != null) {
                    target6.addDependency(this);
                }
                if (target7 != null) {
                    target7.addDependency(this);
                }
                this.state = 4;
            }
            if (this.widget.resolveAnchors) {
                createDependency(dependencyNode, dependencyNode3, 1, this.anchorHelper);
            }
        } else if (anchor4 != null) {
            ResolutionNode target8 = AxisRun.findDependency(anchor3);
            if (target8 != null) {
                AxisRun.connect(dependencyNode3, target8, this.widget.anchors[2].getMargin());
                // The end edge is linked to start with sign 1 through the dimension node, the
                // deferred form of the connect by dimension.value used in the fixed branch above.
                createDependency(dependencyNode2, dependencyNode3, 1, this.dimension);
                if (this.widget.resolveAnchors) {
                    createDependency(dependencyNode, dependencyNode3, 1, this.anchorHelper);
                }
                // A positive dimensionRatio with verticalRun also at behaviour 3 makes this height
                // wait on that run's height, and this run becomes the dimension's owner.
                if (this.dimensionBehavior == 3) {
                    LayoutWidget layoutWidget11 = this.widget;
                    if (layoutWidget11.dimensionRatio > 0.0f && layoutWidget11.verticalRun.dimensionBehavior == 3) {
                        layoutWidget11.verticalRun.dimension.dependents.add(this.dimension);
                        list2.add(this.widget.verticalRun.dimension);
                        this.dimension.owner = this;
                    }
                }
            }
        } else if (anchors2[3].target != null) {
            ResolutionNode target9 = AxisRun.findDependency(anchors2[3]);
            if (target9 != null) {
                AxisRun.connect(dependencyNode2, target9, -this.widget.anchors[3].getMargin());
                // Sign -1 places start before end by the height once that height is known.
                createDependency(dependencyNode3, dependencyNode2, -1, this.dimension);
                if (this.widget.resolveAnchors) {
                    createDependency(dependencyNode, dependencyNode3, 1, this.anchorHelper);
                }
            }
        } else if (anchors2[4].target != null) {
            ResolutionNode target10 = AxisRun.findDependency(anchors2[4]);
            if (target10 != null) {
                // As in the fixed branch, bottomDependency follows the anchors[4] target, but
                // start and end now wait on anchorHelper and the dimension.
                AxisRun.connect(dependencyNode, target10, 0);
                createDependency(dependencyNode3, dependencyNode, -1, this.anchorHelper);
                createDependency(dependencyNode2, dependencyNode3, 1, this.dimension);
            }
        } else if (!(layoutWidget10 instanceof GuideWidget)) {
            // Fallback for a non-guide widget without anchor targets: start follows the parent's
            // start by the widget margin, with the same ratio wiring as the top-only case.
            LayoutWidget parent4 = layoutWidget10.parent;
            if (parent4 != null) {
                AxisRun.connect(dependencyNode3, parent4.verticalDependencies.start, layoutWidget10.getMargin());
                createDependency(dependencyNode2, dependencyNode3, 1, this.dimension);
                if (this.widget.resolveAnchors) {
                    createDependency(dependencyNode, dependencyNode3, 1, this.anchorHelper);
                }
                if (this.dimensionBehavior == 3) {
                    LayoutWidget layoutWidget12 = this.widget;
                    if (layoutWidget12.dimensionRatio > 0.0f && layoutWidget12.verticalRun.dimensionBehavior == 3) {
                        layoutWidget12.verticalRun.dimension.dependents.add(this.dimension);
                        list2.add(this.widget.verticalRun.dimension);
                        this.dimension.owner = this;
                    }
                }
            }
        }
        // The height is ready only when it depends on no other node; a ratio or percentage link
        // added above leaves it not ready.
        if (list2.size() == 0) {
            z = true;
        } else {
            z = false;
        }
        if (z) {
            this.dimension.ready = true;
        }
    }

    @Override
    public final void applyToWidget() {
        ResolutionNode dependencyNode = this.start;
        // Only a resolved start is copied, into resolvedHeight; the end edge and the height are
        // not written back.
        if (dependencyNode.resolved) {
            this.widget.resolvedHeight = dependencyNode.value;
        }
    }

    @Override
    public final void clear() {
        // Drops runDependency and resets all four nodes, leaving state unchanged.
        this.runDependency = null;
        this.start.reset();
        this.end.reset();
        this.bottomDependency.reset();
        this.dimension.reset();
        this.resolving = false;
    }

    @Override
    public final boolean supportsWrapComputation() {
        // Returns false only for a match-constraint height (behaviour 3) whose widget has a
        // nonzero verticalDimensionBehavior, such as the ratio or percentage cases.
        if (this.dimensionBehavior != 3 || this.widget.verticalDimensionBehavior == 0) {
            return true;
        }
        return false;
    }

    /**
     * Unlike clear, this keeps runDependency and explicitly marks every node unresolved. The
     * dimension node is only marked unresolved, not reset.
     */
    public final void resetResolution() {
        this.resolving = false;
        this.start.reset();
        this.start.resolved = false;
        this.end.reset();
        this.end.resolved = false;
        this.bottomDependency.reset();
        this.bottomDependency.resolved = false;
        this.dimension.resolved = false;
    }

    @Override
    public final String toString() {
        return "VerticalRun " + this.widget.debugName;
    }

    public VerticalDimensionRun(LayoutWidget constraintWidget) {
        super(constraintWidget);
    }
}
