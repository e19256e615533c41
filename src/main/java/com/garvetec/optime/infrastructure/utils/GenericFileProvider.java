/*
 * Empty FileProvider subclass that gives the app its own provider class to register.
 */
package com.garvetec.optime.infrastructure.utils;

import androidx.core.content.FileProvider;

    public class GenericFileProvider extends FileProvider {
    }
