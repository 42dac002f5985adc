import groovy.lang.Closure;
import groovy.lang.MetaClass;
import groovy.transform.Generated;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.GStringImpl;
import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;
import org.gradle.internal.classpath.Instrumented;
import org.gradle.internal.scripts.ScriptOrigin;

public final class build_ezf8cedufeguhts59kir2o6lv$_run_closure2 extends Closure implements GeneratedClosure, ScriptOrigin {

    private static final String originalClassName = "_BuildScript_$_run_closure2";
    private static final String signature = "b21b4c36ef5cf398d26ee96f019cc7f2";
    private static ClassInfo $staticClassInfo;
    private static SoftReference $callSiteArray;

    public String getOriginalClassName() { return originalClassName; }

    public String getContentHash() { return signature; }

    public build_ezf8cedufeguhts59kir2o6lv$_run_closure2(Object _outerInstance, Object _thisObject) {
        super(_outerInstance, _thisObject);
        getCallSiteArray();
    }

    public Object doCall(Object it) throws Throwable {
        CallSite[] callSites = getCallSiteArray();
        callSites[0].callCurrent(this, callSites[1].callCurrent(this, ":core"));
        callSites[2].callCurrent(this, callSites[3].callCurrent(this, ":rundeck-data-model"));
        callSites[4].callCurrent(this, (new GStringImpl(new Object[]{callSites[5].callGroovyObjectGetProperty(this)}, new String[]{"org.codehaus.groovy:groovy-all:", ""})));
        callSites[6].callCurrent(this, (new GStringImpl(new Object[]{callSites[7].callGroovyObjectGetProperty(this)}, new String[]{"org.spockframework:spock-core:", ""})));
        callSites[8].callCurrent(this, "org.junit.vintage:junit-vintage-engine");
        callSites[9].callCurrent(this, (new GStringImpl(new Object[]{callSites[10].callGroovyObjectGetProperty(this)}, new String[]{"org.projectlombok:lombok:", ""})));
        return callSites[11].callCurrent(this, (new GStringImpl(new Object[]{callSites[12].callGroovyObjectGetProperty(this)}, new String[]{"org.projectlombok:lombok:", ""})));
    }

    @Generated
    public Object doCall() throws Throwable {
        getCallSiteArray();
        return doCall(null);
    }

    protected MetaClass $getStaticMetaClass() {
        if ((this.getClass() != build_ezf8cedufeguhts59kir2o6lv$_run_closure2.class)) {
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
        names[0] = "api";
        names[1] = "project";
        names[2] = "api";
        names[3] = "project";
        names[4] = "testImplementation";
        names[5] = "groovyVersion";
        names[6] = "testImplementation";
        names[7] = "spockVersion";
        names[8] = "testRuntimeOnly";
        names[9] = "compileOnly";
        names[10] = "lombokVersion";
        names[11] = "annotationProcessor";
        names[12] = "lombokVersion";
    }

    private static CallSiteArray createCallSiteArray() {
        String[] names = new String[13]; fillCallSiteNames(names);return new CallSiteArray(build_ezf8cedufeguhts59kir2o6lv$_run_closure2.class, names);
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
        Instrumented.groovyCallSites(array);
        return array;
    }


    public static  transient  boolean __$stMC;
}
