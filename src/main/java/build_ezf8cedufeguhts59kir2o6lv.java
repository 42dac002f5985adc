/*
 * Runs a Gradle project script that applies the groovy and java-library plugins, adds Maven
 * Central through the first closure, applies ../gradle/java-version.gradle, declares dependencies
 * through the second closure, sets ext description and publishName from the project name, and has
 * Test tasks use JUnit Platform through the third closure. Each dynamic call in run uses a
 * CallSite whose index picks the name stored at that index by fillCallSiteNames, so the two must
 * stay aligned. The call site array is cached in a static soft reference shared by all instances.
 */
import groovy.lang.MetaClass;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.GStringImpl;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;
import org.gradle.api.internal.project.ProjectScript;
import org.gradle.api.tasks.testing.Test;
import org.gradle.internal.UncheckedException;
import org.gradle.internal.classpath.Instrumented;
import org.gradle.internal.scripts.ScriptOrigin;

public class build_ezf8cedufeguhts59kir2o6lv extends ProjectScript implements ScriptOrigin {

    private static final String originalClassName = "_BuildScript_";
    private static final String signature = "5757afa8d32cf1197efe182aa55842b9";
    private static ClassInfo $staticClassInfo;
    private static SoftReference $callSiteArray;

    public String getOriginalClassName() { return originalClassName; }

    public String getContentHash() { return signature; }

    public build_ezf8cedufeguhts59kir2o6lv() {
        super();
        getCallSiteArray();
    }

    public Object run() {
        try {
        CallSite[] callSites = getCallSiteArray();
        // Plugins are applied first so later blocks run against what they add, such as the api
        // configuration used in the dependencies closure.
        callSites[0].callCurrent(this, ScriptBytecodeAdapter.createMap(new Object[]{"plugin", "groovy"}));
        callSites[1].callCurrent(this, ScriptBytecodeAdapter.createMap(new Object[]{"plugin", "java-library"}));
        callSites[2].callCurrent(this, (new build_ezf8cedufeguhts59kir2o6lv$_run_closure1(this, this)));
        callSites[3].callCurrent(this, ScriptBytecodeAdapter.createMap(new Object[]{"from", "../gradle/java-version.gradle"}));
        callSites[4].callCurrent(this, (new build_ezf8cedufeguhts59kir2o6lv$_run_closure2(this, this)));
        // Builds "Rundeck project " plus project.name and stores it as ext.description; a project
        // named core gets "Rundeck project core".
        ScriptBytecodeAdapter.setProperty((new GStringImpl(new Object[]{callSites[5].callGetProperty(callSites[6].callGroovyObjectGetProperty(this))}, new String[]{"Rundeck project ", ""})), null, callSites[7].callGroovyObjectGetProperty(this), "description");
        // ext.publishName is the bare project name, with no prefix.
        ScriptBytecodeAdapter.setProperty(callSites[8].callGetProperty(callSites[9].callGroovyObjectGetProperty(this)), null, callSites[10].callGroovyObjectGetProperty(this), "publishName");
        // Passes the third closure, which calls useJUnitPlatform, to tasks.withType(Test); that
        // call's result is what run returns.
        return callSites[11].call(callSites[12].callGroovyObjectGetProperty(this), Test.class, (new build_ezf8cedufeguhts59kir2o6lv$_run_closure3(this, this)));
        } catch (Throwable t) {
            // Any checked Throwable from the dynamic calls is rethrown unchecked, so run needs no
            // throws clause.
            throw UncheckedException.throwAsUncheckedException(t);
        }
    }

    protected MetaClass $getStaticMetaClass() {
        // Subclasses get a freshly initialised meta class; only this exact class uses the cached
        // ClassInfo, looked up on first use.
        if ((this.getClass() != build_ezf8cedufeguhts59kir2o6lv.class)) {
            return ScriptBytecodeAdapter.initMetaClass(this);
        } else {
            ClassInfo localClassInfo = $staticClassInfo;
            if (localClassInfo == null) {
                $staticClassInfo = localClassInfo = ClassInfo.getClassInfo(this.getClass());
            }
            return localClassInfo.getMetaClass();
        }
    }

    private static void fillCallSiteNames(String[] names) {
        names[0] = "apply";
        names[1] = "apply";
        names[2] = "repositories";
        names[3] = "apply";
        names[4] = "dependencies";
        names[5] = "name";
        names[6] = "project";
        names[7] = "ext";
        names[8] = "name";
        names[9] = "project";
        names[10] = "ext";
        names[11] = "withType";
        names[12] = "tasks";
    }

    private static CallSiteArray createCallSiteArray() {
        // The length 13 must match the names filled at indices 0 through 12.
        String[] names = new String[13]; fillCallSiteNames(names);return new CallSiteArray(build_ezf8cedufeguhts59kir2o6lv.class, names);
    }

    // Builds the call site array lazily and rebuilds it once the soft reference has been cleared.
    private static CallSite[] getCallSiteArray() {
        CallSiteArray array;
        if ($callSiteArray == null || (array = (CallSiteArray) $callSiteArray.get()) == null) {
            array = instrumentedCallSiteArray();
            $callSiteArray = new SoftReference<>(array);
        }
        return array.array;
    }

    private static CallSiteArray instrumentedCallSiteArray() {
        CallSiteArray array = createCallSiteArray();
        // Call sites are instrumented before caching, so an array rebuilt after the soft reference
        // clears is instrumented again.
        Instrumented.groovyCallSites(array);
        return array;
    }


    public static  transient  boolean __$stMC;
}
