/*
 * Set views that read and write through to their backing map. For CompactMap kinds, each operation
 * first asks for a delegate Map and forwards to its entry or key set when one exists. Otherwise
 * the operation works directly on the compact arrays, key lookup and hash table. The other kind
 * iterates an ArrayCollection and relies on AbstractSet for contains, remove and clear.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

// kind 0: entry set, kind 1: key set, otherwise a set view over an ArrayCollection
public final class MapViewSet extends AbstractSet {
	public final int kind;
	public final Map backingMap;

	public MapViewSet(Map map, int kind) {
		super();
		this.kind = kind;
		this.backingMap = map;
	}

	@Override
	public void clear() {
		int kind = this.kind;
		Map map = this.backingMap;
		switch(kind) {
			case 0:
				((CompactMap)map).clear();
				break;
			case 1:
				((CompactMap)map).clear();
				break;
			default:
				// AbstractSet clears element by element through the iterator.
				super.clear();
		}

	}

	@Override
	public boolean contains(Object o) {
		int kind = this.kind;
		Map map = this.backingMap;
		switch(kind) {
			case 0:
				CompactMap compact = (CompactMap)map;
				Map delegate = compact.delegate();
				if(delegate != null) {
					return delegate.entrySet().contains(o);
				} else if(o instanceof Map.Entry) {
					Map.Entry entry = (Map.Entry)o;
					// An entry matches only if its key is present and the stored value is equal by
					// ValueUtils.equal; an object that is not an entry never matches.
					int index = compact.indexOf(entry.getKey());
					if(index != -1 && ValueUtils.equal(compact.valueArray()[index], entry.getValue())) {
						return true;
					}
				}

				return false;
			case 1:
				return ((CompactMap)map).containsKey(o);
			default:
				return super.contains(o);
		}
	}

	@Override
	public final Iterator iterator() {
		int kind = this.kind;
		Map map = this.backingMap;
		switch(kind) {
			case 0: {
				CompactMap compact = (CompactMap)map;
				Map delegate = compact.delegate();
				// Iterator mode 1 yields entries and mode 0 yields keys.
				return delegate != null ? delegate.entrySet().iterator() : new CompactMapIterator(compact, 1);
			}
			case 1: {
				CompactMap compact = (CompactMap)map;
				Map delegate = compact.delegate();
				return delegate != null ? delegate.keySet().iterator() : new CompactMapIterator(compact, 0);
			}
			default:
				return new ArrayIterator((ArrayCollection)map);
		}
	}

	@Override
	public boolean remove(Object o) {
		int kind = this.kind;
		Map map = this.backingMap;
		switch(kind) {
			case 0: {
				CompactMap compact = (CompactMap)map;
				Map delegate = compact.delegate();
				if(delegate != null) {
					return delegate.entrySet().remove(o);
				} else {
					if(o instanceof Map.Entry) {
						Map.Entry entry = (Map.Entry)o;
						// With no arrays allocated, the map holds nothing to remove.
						if(compact.needsAllocArrays()) {
							return false;
						}

						int mask = compact.hashTableMask();
						Object key = entry.getKey();
						Object value = entry.getValue();
						Object table = compact.table;
						Objects.requireNonNull(table);
						// Gives the slot removed when both key and value match, otherwise -1.
						int index = HashTableUtils.remove(key, value, mask, table, compact.entryArray(), compact.keyArray(), compact.valueArray());
						if(index != -1) {
							// moveLastEntry receives the freed index, then size drops by one and
							// metadata grows by 32.
							compact.moveLastEntry(index, mask);
							compact.size = compact.size - 1;
							compact.metadata += 32;
							return true;
						}
					}

					return false;
				}
			}
			case 1: {
				CompactMap compact = (CompactMap)map;
				Map delegate = compact.delegate();
				if(delegate != null) {
					return delegate.keySet().remove(o);
				}

				// removeHelper returns the NOT_FOUND sentinel when the key is absent.
				if(compact.removeHelper(o) != CompactMap.NOT_FOUND) {
					return true;
				}

				return false;
			}
			default:
				return super.remove(o);
		}
	}

	@Override
	public final int size() {
		switch(this.kind) {
			case 0:
				return ((CompactMap)this.backingMap).size();
			case 1:
				return ((CompactMap)this.backingMap).size();
			default:
				// This kind reads the collection's size field directly.
				return ((ArrayCollection)this.backingMap).size;
		}
	}
}
