/*
 * Wraps one of several source shapes behind a single iterator, with kind choosing how the stored
 * object is read. The one-argument constructor fixes kind 5, a list of SourceBlock chunks. For
 * that shape, getItemAt and getRangeOf map between a flat index across all blocks and the block
 * that holds it. The two-argument constructor stores any object with any kind, so the caller must
 * match the object's type to the kind, because iterator casts without checking.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CategorizedSources implements Iterable, IndexedSources {
    public final int kind;
    public final Object sources;

    public CategorizedSources(SourceList sources) {
        this.kind = 5;
        this.sources = sources;
        // An empty list goes to ConnectionStatusHandler.fail and then a throw, so construction
        // never completes without at least one block.
        if (!sources.isEmpty()) {
            return;
        }
        ConnectionStatusHandler.fail("Initialized with empty categorized sources");
        throw null;
    }

    public Item getItemAt(int i) {
        Iterator it = ((Iterable) this.sources).iterator();
        while (it.hasNext()) {
            SourceBlock sourcesBlock = (SourceBlock) it.next();
            // Walks the blocks in order, subtracting each block's size. With sizes 3 and 4, index
            // 5 skips the first block and returns item 2 of the second; index 7 or above throws
            // IndexOutOfBoundsException.
            if (i < sourcesBlock.size()) {
                return sourcesBlock.get(i);
            }
            i -= sourcesBlock.size();
        }
        throw new IndexOutOfBoundsException();
    }

    public br0 getRangeOf(SourceBlock block) {
        List sourcesBlocks = (List) this.sources;
        if (sourcesBlocks.contains(block)) {
            // Offset of the block is the total size of all blocks before it
            Iterator it = bu.x0(sourcesBlocks, sourcesBlocks.indexOf(block)).iterator();
            int sum = 0;
            while (it.hasNext()) {
                sum += ((SourceBlock) it.next()).size();
            }
            // With blocks of sizes 3, 4 and 2, the third block gives sum 7 and the bounds 7 and 9.
            return uq2.I(sum, block.size() + sum);
        }
        ConnectionStatusHandler.fail("Check failed.");
        return null;
    }

    @Override // java.lang.Iterable
    public final Iterator iterator() {
        switch (this.kind) {
            case 0:
                return ResourceUtils.arrayIterator((Object[]) this.sources);
            case 1:
                int[] ints = (int[]) this.sources;
                return new IntArrayIterator(ints);
            case 2:
                long[] longs = (long[]) this.sources;
                return new LongArrayIterator(longs);
            case 3:
                float[] floats = (float[]) this.sources;
                return new m0(floats);
            case 4:
                double[] doubles = (double[]) this.sources;
                return new m0(doubles);
            case 5:
                Iterable<SourceBlock> iterable = (List) this.sources;
                // Items are copied into a new list when iterator is called, so iteration reflects
                // the blocks as they were at that moment.
                ArrayList allItems = new ArrayList();
                for (SourceBlock sourceBlock : iterable) {
                    zq0 range = new br0(0, sourceBlock.size() - 1, 1);
                    ArrayList blockItems = new ArrayList(cu.u(range, 10));
                    ar0 it = range.iterator();
                    while (it.c) {
                        blockItems.add(sourceBlock.get(it.nextInt()));
                    }
                    CollectionsHelper.addAll(allItems, blockItems);
                }
                return allItems.iterator();
            case 6:
                return new MappedIterator((Iterator) ((ResultProvider) this.sources).invoke());
            default:
                return new SourceIterator((Source) this.sources);
        }
    }

    public CategorizedSources(Object obj, int i) {
        this.kind = i;
        this.sources = obj;
    }
}
