package anthropic.trueguide.academic.teacher;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Runs each test in a sandbox of its own, as the app runs in a process of its own: the static state that
 * its screens share (preg, the login's lists) starts afresh for each test.
 */
public class FreshProcessRunner extends RobolectricTestRunner {
    public FreshProcessRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquireClass("process." + method.getDeclaringClass().getName() + "." + method.getName())
                // the server and its database driver stay outside the app's sandbox, like another machine
                .doNotAcquirePackage("standin.")
                .doNotAcquirePackage("org.postgresql.")
                .build();
    }
}
