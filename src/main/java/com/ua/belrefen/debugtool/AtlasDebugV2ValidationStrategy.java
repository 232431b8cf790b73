/*
 * Checks footpod identifiers for the debug tool. An identifier is valid either as a bare
 * six-character short name or as the full name prefix followed by exactly six characters. In both
 * forms, those six characters must be digits or uppercase A to F. All three isValid overloads run
 * the same check, taking the identifier from a model, a plain string, or a device's name.
 */
package com.ua.belrefen.debugtool;

import com.ua.qualevel.core.debugtool.AtlasDebugDeviceModel;
import com.ua.qualevel.core.debugtool.AtlasDebugValidationStrategy;
import com.ua.belrefen.AtlasV2Constants;
import com.ua.dalnelia.Device;

public class AtlasDebugV2ValidationStrategy implements AtlasDebugValidationStrategy {

    public static final int SHORT_NAME_LENGTH = 6;

    public AtlasDebugV2ValidationStrategy() {
    }

    @Override
    public boolean isValid(AtlasDebugDeviceModel atlasDebugDeviceModel) {
        return isValidV2Identifier(atlasDebugDeviceModel.getIdentifier());
    }

    @Override
    public boolean isValid(String identifier) {
        return isValidV2Identifier(identifier);
    }

    @Override
    public boolean isValid(Device device) {
        // This validates the device name, not its address, against the identifier rules.
        return isValidV2Identifier(device.getName());
    }

    /**
     * Needs the prefix, exactly six more characters, and a space as the prefix's last character.
     * The current prefix already ends in a space, so the third test holds whenever the first one
     * does.
     */
    private static boolean matchesV2NamingPattern(String identifier) {
        boolean valid = false;

        if(identifier.startsWith(AtlasV2Constants.ATLAS_V2)
                && identifier.length() == AtlasV2Constants.ATLAS_V2.length() + SHORT_NAME_LENGTH
                && identifier.charAt(AtlasV2Constants.ATLAS_V2.length() - 1) == ' ') {
            valid = true;
        }

        return valid;
    }

    // Accepts either a bare short name or the full device name, both ending in hex digits
    private boolean isValidV2Identifier(String identifier) {
        boolean valid = false;
        char[] identifierChars;

        // Null and anything shorter than six characters fail. Exactly six characters are all
        // checked. A longer string must match the naming pattern, and then only the part after the
        // prefix is checked. For example, 0A1B2C passes but 0a1b2c fails.
        if(identifier != null) {
            identifierChars = identifier.toCharArray();
            if (identifier.length() >= SHORT_NAME_LENGTH) {
                if (identifier.length() == SHORT_NAME_LENGTH) {
                    valid = !containsInvalidCharacter(identifierChars, 0);
                } else if (matchesV2NamingPattern(identifier)) {
                    valid = (
                            !containsInvalidCharacter(
                                    identifierChars,
                                    AtlasV2Constants.ATLAS_V2.length()
                            )
                    );
                }
            }
        }

        return valid;
    }

    private boolean containsInvalidCharacter(char[] identifierChars, int preFixLength) {
        boolean hasInvalidCharacter = false;
        char currentChar;

        for (int i = preFixLength; i < identifierChars.length; i++) {
            currentChar = identifierChars[i];
            // Only 0-9 and uppercase A-F pass; the loop stops at the first other character.
            if(!((currentChar >= '0' && currentChar <= '9') || (currentChar >= 'A' && currentChar <= 'F'))) {
                hasInvalidCharacter = true;
                break;
            }
        }
        return hasInvalidCharacter;
    }
}
