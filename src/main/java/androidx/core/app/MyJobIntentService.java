package androidx.core.app;

/**
 * JobIntentService that survives the SecurityException some Android O devices throw when a finished
 * job dequeues its next work item (the job is treated as having no more work). It sits in
 * androidx.core.app because dequeueWork is package-private there.
 */
public abstract class MyJobIntentService extends JobIntentService {

    @Override
    GenericWorkItem dequeueWork() {
        try {
            return super.dequeueWork();
        } catch (SecurityException e) {
            e.printStackTrace();
            return null;
        }
    }
}
