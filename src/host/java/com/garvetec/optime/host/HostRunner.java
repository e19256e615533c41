/*
 * Runs each test like RobolectricTestRunner, except that before every test it switches on
 * content-provider installation in the sandbox's test environment, and only then lets the base
 * runner prepare the test.
 */
package com.garvetec.optime.host;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.Sandbox;

import java.lang.reflect.Method;

/**
 * Robolectric as this program's host. On a device the process installs the manifest's content
 * providers before Application.onCreate (the Firebase one initialises FirebaseApp there);
 * Robolectric can do the same but leaves it off by default, so this runner turns it on.
 */
public class HostRunner extends RobolectricTestRunner {

    public HostRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        Object environment = ((AndroidSandbox) sandbox).getTestEnvironment();
        // The setter is looked up by name through reflection on the environment's runtime class.
        // If it is absent, getMethod throws NoSuchMethodException, which leaves beforeTest and
        // fails the test.
        environment.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(environment, true);
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }
}
