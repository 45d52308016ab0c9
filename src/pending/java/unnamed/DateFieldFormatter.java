/*
 * Decodes one encoded field into text. It requires dataType 84, appends the leading fields, then
 * reads a 16-bit packed date and appends it as the label in parentheses followed by year, month
 * and day, each part below 10 padded to two digits.
 */
package unnamed;

public final class DateFieldFormatter extends AbstractDecoder {
   public final String label;
   public final String prefix;

   public DateFieldFormatter(FieldData information, String prefix, String label) {
      super(information);
      this.label = label;
      this.prefix = prefix;
   }

   @Override
   public final String decode() throws DecodeException {
      if (((FieldData)this.fieldData).dataType != 84) {
         throw DecodeException.create();
      } else {
         StringBuilder buff = new StringBuilder();
         this.appendFirstField(buff, 8);
         this.appendField(buff, 48, 20);
         // Example: 7650 gives day 7650 % 32 = 2, then 239 gives month 239 % 12 + 1 = 12 and year
         // 239 / 12 = 19, written as 191202.
         int lastAIdigit = TinyDataStore.readBits(68, 16, (FieldData)((TinyDataStore)this.store).information);
         // the date is packed as (year * 12 + month - 1) * 32 + day; 38400 means no date
         if (lastAIdigit != 38400) {
            buff.append('(');
            buff.append(this.label);
            buff.append(')');
            int day = lastAIdigit % 32;
            lastAIdigit /= 32;
            int month = lastAIdigit % 12 + 1;
            int year = lastAIdigit / 12;
            // A value below 10 gets a leading zero, so each part is at least two digits.
            if (year / 10 == 0) {
               buff.append('0');
            }

            buff.append(year);
            if (month / 10 == 0) {
               buff.append('0');
            }

            buff.append(month);
            if (day / 10 == 0) {
               buff.append('0');
            }

            buff.append(day);
         }

         return buff.toString();
      }
   }

   @Override
   public final void appendPrefix(StringBuilder buff, int value) {
      buff.append('(');
      buff.append(this.prefix);
      buff.append(value / 100000);
      buff.append(')');
   }

   @Override
   public final int extractValue(int fiveDigitCode) {
      // Keeps the lowest five digits, so 312345 gives 12345.
      return fiveDigitCode % 100000;
   }
}
