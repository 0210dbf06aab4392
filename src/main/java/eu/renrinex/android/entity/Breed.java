package eu.renrinex.android.entity;

import eu.renrinex.android.model.Model;

import java.util.HashMap;
import java.util.Objects;

import nl.elvevex.android.shared.database.AttributeDefinition;
import nl.elvevex.android.shared.database.AttributeType;
import nl.elvevex.android.shared.database.DbModel;
import nl.elvevex.android.shared.database.Dependent;
import nl.elvevex.android.shared.database.Filter;

/**
 * Sync entity for a breed; crossbreeds may point at their mother and father breeds.
 */
public class Breed extends SyncEntity {
  /**
   * Determine the breedId of the resulting offspring of the breed 'fatherBreedId' and
   * 'motherBreedId'
   *
   * Resolving rules:
   * - the shared breed, if both parents have the same breed.
   * - the breed registered with this mother and father breed.
   * - otherwise, if both breeds have a line code and the same producer, the breed derived from
   *   the line codes: the mother's or father's breed if the derived line code equals theirs, else
   *   the breed of the father's producer with the derived line code.
   * - null otherwise.
   *
   * @param fatherBreedId ID of the breed of the father
   * @param motherBreedId ID of the breed of the mother
   * @return ID of the resulting breed, or null
   */
  public static Long determineOffspringBreed(long fatherBreedId, long motherBreedId) {
    Long result = null;

    // Same parent breed always gives that breed, without a database lookup.
    if (fatherBreedId == motherBreedId) {
      result = fatherBreedId;
    } else {
      DbModel<Breed, ?> breeds = Model.breeds;
      // A breed registered with exactly this mother and father pair wins over any line code rule.
      result = breeds.where(new Filter("motherBreedId").is(motherBreedId),
          new Filter("fatherBreedId").is(fatherBreedId)).scalarLong("breeds", "_id");

      if (result == null) {
        // Both breeds are dereferenced without null checks, so both IDs must exist in the breeds
        // table.
        Breed motherBreed = breeds.find(motherBreedId);
        Breed fatherBreed = breeds.find(fatherBreedId);
        // Line code derivation only applies within a single producer; null producers on both sides
        // also count as equal.
        if (motherBreed.lineCode() != null && fatherBreed.lineCode() != null
            && Objects.equals(motherBreed.producer(), fatherBreed.producer())) {
          // breedtype line code of the resulting new breed
          String lineCode = determineOffspringLineCode(fatherBreed.lineCode(),
              motherBreed.lineCode());

          // The mother is checked before the father, so when both match the mother's ID is
          // returned.
          if (motherBreed.lineCode().equals(lineCode)) {
            // mother line code (and breed) is the same as the new breed
            result = motherBreedId;
          } else if (fatherBreed.lineCode().equals(lineCode)) {
            // father line code (and breed) is the same as the new breed
            result = fatherBreedId;
          } else if (lineCode != null) {
            // look up breed with line code and producer
            result = breeds.where(new Filter("lineCode").is(lineCode),
                new Filter("producer").is(fatherBreed.producer())).scalarLong("breeds", "_id");
          }
        }
      }
    }
    return result;
  }

  /**
   * Determine the line code of the resulting offspring from the breed 'parent1' and 'parent2'.
   *
   * @param parent1Code Line code of the first parent breed
   * @param parent2Code Line code of the second parent breed
   * @return The line code of the resulting breed (offspring) or null if the line code of the
   *         resulting breed cannot be determined
   */
  private static String determineOffspringLineCode(final String parent1Code,
      final String parent2Code) {
    String result = null;
    // Codes of different lengths give null.
    if (parent1Code != null && parent2Code != null) {
      if (parent1Code.equals(parent2Code)) {
        result = parent1Code;
      } else if (parent1Code.length() == parent2Code.length()) {
        String prefix = null;

        String parent1BreedCode = parent1Code;
        String parent2BreedCode = parent2Code;

        // An odd length means the first character is a shared prefix; both codes must start with
        // it, else null.
        if (parent1BreedCode.length() % 2 == 1) {
          prefix = String.valueOf(parent1BreedCode.charAt(0));

          if (prefix.charAt(0) == parent2BreedCode.charAt(0)) {
            parent1BreedCode = parent1BreedCode.substring(1);
            parent2BreedCode = parent2BreedCode.substring(1);
          } else {
            return null;
          }
        }

        // After the prefix, the length must be a power of two, e.g. 2 or 4; 6 gives null. An empty
        // remainder passes this test but fails at charAt(0).
        if ((parent1BreedCode.length() & (parent1BreedCode.length() - 1)) != 0) {
          return null;
        }

        final char pureChar1 = parent1BreedCode.charAt(0);
        final char pureChar2 = parent2BreedCode.charAt(0);

        // Count the number of pure breed characters
        int pureCount1 = 0;
        int pureCount2 = 0;
        // Counts over both codes together, so the total is twice the code length; getBytes
        // compares bytes, so only single-byte characters count reliably.
        byte[] bytes = (parent1BreedCode + parent2BreedCode).getBytes();
        for (int i = 0; i < bytes.length; i++) {
          if (bytes[i] == pureChar1) {
            pureCount1++;
          } else if (bytes[i] == pureChar2) {
            pureCount2++;
          }
        }

        // Offspring is pure when at most one of all characters differs from parent 1's first
        // character. Example: "AA" and "AB" give 3 of 4 'A's, which meets 2*2-1 = 3, so the result
        // is "AA".
        if (pureCount1 >= parent1BreedCode.length() * 2 - 1) {
          StringBuilder sb = new StringBuilder();
          if (prefix != null) {
            sb.append(prefix);
          }
          for (int i = 0; i < parent1BreedCode.length(); i++) {
            sb.append(pureChar1);
          }
          result = sb.toString();
        } else if (pureCount2 >= parent1BreedCode.length() * 2 - 1) {
          StringBuilder sb = new StringBuilder();
          if (prefix != null) {
            sb.append(prefix);
          }
          for (int i = 0; i < parent1BreedCode.length(); i++) {
            sb.append(pureChar2);
          }
          result = sb.toString();
        } else {
          // Otherwise each parent adds one character per pair: the pair's letter when both match,
          // else 'X'. Example: "AA" and "BB" give "AB"; "AB" and "CC" give "XC".
          StringBuilder sb = new StringBuilder();
          if (prefix != null) {
            sb.append(prefix);
          }

          // Loop relies on an even length, which the power-of-two check ensures for lengths above
          // one.
          for (int i = 0; i < parent1BreedCode.length(); i += 2) {
            if (parent1BreedCode.charAt(i) == parent1BreedCode.charAt(i + 1)) {
              sb.append(parent1BreedCode.charAt(i));
            } else {
              sb.append('X');
            }
          }
          for (int i = 0; i < parent2BreedCode.length(); i += 2) {
            if (parent2BreedCode.charAt(i) == parent2BreedCode.charAt(i + 1)) {
              sb.append(parent2BreedCode.charAt(i));
            } else {
              sb.append('X');
            }
          }
          result = sb.toString();
        }
      }
    }
    return result;
  }

  @Override
  protected void configureAttributes(HashMap<String, AttributeDefinition> attributes) {
    super.configureAttributes(attributes);

    attributes.put("producer",
        new AttributeDefinition(AttributeType.String, 64));
    attributes.put("name",
        new AttributeDefinition(AttributeType.String, 64).notNull());
    attributes.put("lineCode",
        new AttributeDefinition(AttributeType.String, 64));
    // Archived and insemination default to false and can't be null.
    attributes.put("archived", new AttributeDefinition(AttributeType.Boolean).notNull()
        .setDefault(Boolean.FALSE));
    attributes.put("sex", new AttributeDefinition(AttributeType.String, 10));
    attributes.put("insemination", new AttributeDefinition(AttributeType.Boolean).notNull()
        .setDefault(Boolean.FALSE));
    // Parent breed links become null when the parent breed is deleted, rather than deleting this
    // breed.
    attributes.put("motherBreedId",
        new AttributeDefinition(AttributeType.Long).references("breeds", "_id", Dependent.Nullify));
    attributes.put("fatherBreedId",
        new AttributeDefinition(AttributeType.Long).references("breeds", "_id", Dependent.Nullify));
    // Sync IDs of the parent breeds are kept alongside the local IDs.
    attributes.put("motherBreedSyncId",
        new AttributeDefinition(AttributeType.String, 30));
    attributes.put("fatherBreedSyncId",
        new AttributeDefinition(AttributeType.String, 30));
  }

  public String producer() {
    return getString("producer");
  }

  public Breed producer(String producer) {
    set("producer", producer);
    return this;
  }

  public String name() {
    return getString("name");
  }

  public Breed name(String name) {
    set("name", name);
    return this;
  }

  public String lineCode() {
    return getString("lineCode");
  }

  public Breed lineCode(String lineCode) {
    set("lineCode", lineCode);
    return this;
  }

  public Breed sex(String sex) {
    set("sex", sex);
    return this;
  }

  public Breed insemination(boolean insemination) {
    set("insemination", insemination);
    return this;
  }

  public Breed archived(Boolean archived) {
    set("archived", archived);
    return this;
  }

  public Breed motherBreedId(Long motherBreedId) {
    set("motherBreedId", motherBreedId);
    return this;
  }

  public Breed fatherBreedId(Long fatherBreedId) {
    set("fatherBreedId", fatherBreedId);
    return this;
  }

  public Breed motherBreedSyncId(String motherBreedSyncId) {
    set("motherBreedSyncId", motherBreedSyncId);
    return this;
  }

  public Breed fatherBreedSyncId(String fatherBreedSyncId) {
    set("fatherBreedSyncId", fatherBreedSyncId);
    return this;
  }

  @Override
  public String entityType() {
    return "Breed";
  }

  @Override
  public String table() {
    return "breeds";
  }
}
