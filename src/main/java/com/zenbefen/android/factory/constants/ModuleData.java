package com.zenbefen.android.factory.constants;

/**
 * Base of the classes that name a module's module_data keys.
 */
public class ModuleData {
}
