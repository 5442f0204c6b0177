/*
 * Immutable pair of strings in which either the name or the value may be null. Equality and
 * hashing treat null as a value of its own, and the text form is "name: value", with a null
 * printed as empty text.
 */
package com.ss.android.token;

public final class NameValuePair {
   private final String name;
   private final String value;

   public NameValuePair(String name, String value) {
      this.name = name;
      this.value = value;
   }

   public String getName() {
      return this.name;
   }

   public String getValue() {
      return this.value;
   }

   /**
    * Equal only to an object of exactly the same runtime class, so a subclass instance never
    * matches. Two nulls in the same field match, but a null never matches a non-null.
    */
   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (other != null && this.getClass() == other.getClass()) {
         NameValuePair pair = (NameValuePair) other;
         String ownValue = this.name;
         if (ownValue != null) {
            if (!ownValue.equals(pair.name)) {
               return false;
            }
         } else if (pair.name != null) {
            return false;
         }

         ownValue = this.value;
         String otherValue = pair.value;
         if (ownValue != null) {
            if (!ownValue.equals(otherValue)) {
               return false;
            }
         } else if (otherValue != null) {
            return false;
         }

         return true;
      } else {
         return false;
      }
   }

   /**
    * Combines the field hashes as nameHash * 31 + valueHash, with a null field counting as 0. For
    * example, name "a" (hash 97) and a null value give 97 * 31 + 0 = 3007, which agrees with
    * equals.
    */
   @Override
   public int hashCode() {
      String field = this.name;
      int valueHash = 0;
      int nameHash;
      if (field != null) {
         nameHash = field.hashCode();
      } else {
         nameHash = 0;
      }

      field = this.value;
      if (field != null) {
         valueHash = field.hashCode();
      }

      return nameHash * 31 + valueHash;
   }

   /**
    * A null field prints as empty text, so name null with value "x" gives ": x", the same as name
    * "" with value "x".
    */
   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      String namePart;
      if (this.name == null) {
         namePart = "";
      } else {
         namePart = this.name;
      }

      builder = builder.append(namePart).append(": ");
      String valuePart;
      if (this.value == null) {
         valuePart = "";
      } else {
         valuePart = this.value;
      }

      builder.append(valuePart);
      return builder.toString();
   }
}
