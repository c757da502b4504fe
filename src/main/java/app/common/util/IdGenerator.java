/*
 * Builds an id as 1 followed by the absolute hash of a random UUID string, zero-padded to 15
 * digits.
 */
package app.common.util;

import java.util.UUID;

public class IdGenerator
{
    public static String generateId()
    {
        int hashCode = UUID.randomUUID().toString().hashCode();

        if(hashCode < 0)
        {
            hashCode = -hashCode;
        }

        return "1"+String.format("%015d", hashCode);
    }
}
