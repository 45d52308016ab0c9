/*
 * Holds a type, a flag word and four ints, and tests pairwise comparisons of those ints against
 * the flags; type 1 stores its arguments as given, and other types rearrange them.
 */
package unnamed;

public final class GridCell {
  public final int type;
  public int flags, left, top, right, bottom;

  public GridCell() { this.type = 2;}

  public GridCell(int flags, int left, int top, int right, int type) {
    this.type = type;
    switch (type) {
      case 1:
        this.bottom = -1;
        this.flags = flags;
        this.left = left;
        this.top = top;
        this.right = right;
        break;
      // Other types shift the arguments: left takes right, top takes left, right takes top, and
      // bottom becomes the sum of the new top and right.
      default:
        this.flags = flags;
        this.left = right;
        this.top = left;
        this.right = top;
        this.bottom = left + top;
        break;
    }
  }

  // Each 3-bit group of flags selects which comparison results (greater, equal, less) are accepted
  public boolean fitsWithin() {
    // Example: flags 0x21 with left 1, right 5 and top 5 passes both groups, because right > left
    // matches bit 1 and right == top matches 0x20; a zero group imposes no test.
    if ((flags & 7) != 0 && ((right > left ? 1 : right == left ? 2 : 4) & flags & 7) == 0) {
      return false;
    }
    if ((flags & 0x70) != 0 && ((right > top ? 1 : right == top ? 2 : 4) << 4 & flags & 0x70) == 0) {
      return false;
    }
    if ((flags & 0x700) != 0 && ((bottom > left ? 1 : bottom == left ? 2 : 4) << 8 & flags & 0x700) == 0) {
      return false;
    }
    return (flags & 0x7000) == 0 || ((bottom > top ? 1 : bottom == top ? 2 : 4) << 12 & flags & 0x7000) != 0;
  }

  public boolean isInRow(int row) {
    return row != -1 && top == (row % 3) * 3;
  }

  public void updateIndex() {
    // Uses integer division: right 65 and top 7 give 2 * 3 + 2 = 8.
    bottom = right / 30 * 3 + top / 3;
  }

  @Override
  public String toString() {
    switch (type) {
      case 1:
        return bottom + "|" + right;
      default:
        return super.toString();
    }
  }

}
