/*
 * Drives BuildScriptHost the way its main does, but without printing. Each test builds the root
 * project and its children with buildProjects, runs the script on one of them with runScript, then
 * reads the resulting Gradle model. The top-level tests check plugins, repositories, Java
 * compatibility, declared dependencies, ext values and test tasks against the shipped root
 * folder's gradle.properties. The CallSites group runs the script more than once in one JVM, with
 * another root or project, or after clearing cached call sites, and checks that each run gets its
 * own values. The Failures group checks which exception surfaces when a project or a version
 * property is absent.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.lang.reflect.Field;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import groovy.lang.MissingPropertyException;
import org.gradle.api.DomainObjectCollection;
import org.gradle.api.JavaVersion;
import org.gradle.api.Project;
import org.gradle.api.UnknownProjectException;
import org.gradle.api.artifacts.Configuration;
import org.gradle.api.artifacts.Dependency;
import org.gradle.api.artifacts.repositories.MavenArtifactRepository;
import org.gradle.api.plugins.ExtraPropertiesExtension;
import org.gradle.api.plugins.JavaPluginExtension;
import org.gradle.api.plugins.internal.DefaultJavaPluginExtension;
import org.gradle.api.tasks.testing.Test;
import org.gradle.api.tasks.testing.junitplatform.JUnitPlatformOptions;
import org.junit.jupiter.api.Nested;
import org.junit.jupiter.api.io.TempDir;

/** Runs the build script through the start's methods on the shipped root folder, as its README does. */
class BuildScriptHostTest {

    /**
     * Resolves against the working directory, so the tests must run with the shipped root folder
     * as that directory; buildProjects then reads its gradle.properties.
     */
    private static final File ROOT = new File("").getAbsoluteFile();
    /** The build's other projects, the two that the script depends on (the pom's start.includes). */
    private static final String[] INCLUDES = System.getProperty("start.includes").split(" ");

    /**
     * Each call yields a fresh project tree, since buildProjects makes a new root every time;
     * tests that need runScript's return value or its failure call the two steps themselves.
     */
    private static Project configure(File root, String name, String... includes) throws IOException {
        Project project = BuildScriptHost.buildProjects(root, name, includes);
        BuildScriptHost.runScript(project);
        return project;
    }

    /**
     * The TreeMap sorts configuration names, so map equality ignores configuration order, while
     * each list keeps the order getDependencies yields, so expected lists must follow it.
     */
    private static Map<String, List<String>> declaredDependencies(Project project) {
        Map<String, List<String>> declared = new TreeMap<>();
        for (Configuration configuration : project.getConfigurations()) {
            for (Dependency dependency : configuration.getDependencies()) {
                declared.computeIfAbsent(configuration.getName(), key -> new ArrayList<>()).add(BuildScriptHost.describe(dependency));
            }
        }
        return declared;
    }

    /** A root folder beside the shipped one, with the shipped java-version.gradle and its own gradle.properties. */
    private static File otherRoot(Path dir, String properties) throws IOException {
        Files.createDirectories(dir.resolve("gradle"));
        // Copied so that the script finds the shared Java version script under the new root just
        // as under the shipped one; only gradle.properties differs.
        Files.copy(ROOT.toPath().resolve("gradle/java-version.gradle"), dir.resolve("gradle/java-version.gradle"));
        Files.writeString(dir.resolve("gradle.properties"), properties);
        return dir.toFile();
    }

    /**
     * Written out in full because the imported Test is Gradle's task type, not the JUnit
     * annotation.
     */
    @org.junit.jupiter.api.Test
    void appliesTheGroovyAndJavaLibraryPlugins() throws IOException {
        Project project = configure(ROOT, "app", INCLUDES);
        assertTrue(project.getPluginManager().hasPlugin("groovy"));
        assertTrue(project.getPluginManager().hasPlugin("java-library"));
    }

    @org.junit.jupiter.api.Test
    void addsMavenCentral() throws IOException {
        Project project = configure(ROOT, "app", INCLUDES);
        List<URI> urls = project.getRepositories().withType(MavenArtifactRepository.class).stream()
                .map(MavenArtifactRepository::getUrl).collect(Collectors.toList());
        // Comparing whole lists also checks that exactly one Maven repository was added.
        assertEquals(List.of(URI.create("https://repo.maven.apache.org/maven2/")), urls);
    }

    @org.junit.jupiter.api.Test
    void appliesTheSharedJavaVersionScript() throws IOException {
        Project project = configure(ROOT, "app", INCLUDES);
        // The raw values are null unless a script sets them: the defaults follow the running JVM.
        DefaultJavaPluginExtension java = (DefaultJavaPluginExtension) project.getExtensions().getByType(JavaPluginExtension.class);
        // The cast is needed because the raw getters exist only on the internal class, not on
        // JavaPluginExtension.
        assertEquals(JavaVersion.VERSION_17, java.getRawSourceCompatibility());
        assertEquals(JavaVersion.VERSION_17, java.getRawTargetCompatibility());
    }

    @org.junit.jupiter.api.Test
    void declaresTheDependenciesAtTheVersionsOfGradleProperties() throws IOException {
        Project project = configure(ROOT, "app", INCLUDES);
        Map<String, List<String>> expected = new TreeMap<>();
        expected.put("api", List.of("project(:" + INCLUDES[0] + ")", "project(:" + INCLUDES[1] + ")"));
        expected.put("testImplementation", List.of("org.codehaus.groovy:groovy-all:3.0.13", "org.spockframework:spock-core:2.3-groovy-3.0"));
        // No version here: describe drops the colon and version when getVersion returns null.
        expected.put("testRuntimeOnly", List.of("org.junit.vintage:junit-vintage-engine"));
        expected.put("compileOnly", List.of("org.projectlombok:lombok:1.18.30"));
        expected.put("annotationProcessor", List.of("org.projectlombok:lombok:1.18.30"));
        assertEquals(expected, declaredDependencies(project));
    }

    @org.junit.jupiter.api.Test
    void setsTheDescriptionAndPublishNameExtProperties() throws IOException {
        ExtraPropertiesExtension ext = configure(ROOT, "app", INCLUDES).getExtensions().getExtraProperties();
        String description = ext.get("description").toString();
        // Only the suffix is fixed; the text before " app" must merely be non-empty, so "x app"
        // passes and " app" alone fails.
        assertTrue(description.endsWith(" app") && description.length() > " app".length(), description);
        assertEquals("app", ext.get("publishName"));
    }

    @org.junit.jupiter.api.Test
    void putsEveryTestTaskOnTheJUnitPlatform() throws IOException {
        Project project = BuildScriptHost.buildProjects(ROOT, "app", INCLUDES);
        Object returned = BuildScriptHost.runScript(project);
        // Created after the script has run, so passing both checks shows the JUnit Platform
        // setting reaches Test tasks added later, not only the existing test task.
        Test later = project.getTasks().create("integrationTest", Test.class);
        assertInstanceOf(JUnitPlatformOptions.class, later.getOptions());
        assertInstanceOf(JUnitPlatformOptions.class, ((Test) project.getTasks().getByName("test")).getOptions());
        // The returned value is treated as a task collection and includes integrationTest, so it
        // reflects tasks added after runScript returned; names are sorted because iteration order
        // is not asserted.
        assertEquals(List.of("integrationTest", "test"), ((DomainObjectCollection<?>) returned).stream()
                .map(task -> ((Test) task).getName()).sorted().collect(Collectors.toList()));
    }

    @Nested
    class CallSites {

        /**
         * Reads the class's static $callSiteArray through reflection and clears the SoftReference
         * it holds, as the garbage collector may, so the next run must rebuild those call sites.
         */
        private void clear(Class<?> scriptClass) throws ReflectiveOperationException {
            Field field = scriptClass.getDeclaredField("$callSiteArray");
            field.setAccessible(true);
            ((SoftReference<?>) field.get(null)).clear();
        }

        @org.junit.jupiter.api.Test
        void givesEachProjectItsOwnNameAndValues(@TempDir Path dir) throws IOException {
            Project app = configure(ROOT, "app", INCLUDES);
            // A second root with other versions and another project name, run after app in the
            // same JVM, so cached call sites from the first run are already in place.
            Project web = configure(otherRoot(dir, "groovyVersion=3.0.25\nspockVersion=2.4-groovy-3.0\nlombokVersion=1.18.48\n"), "web", INCLUDES);
            String appDescription = app.getExtensions().getExtraProperties().get("description").toString();
            String webDescription = web.getExtensions().getExtraProperties().get("description").toString();
            // Drops the last three characters, the length of both "app" and "web", so the prefixes
            // must match; for "x app" and "x web" both become "x ".
            assertEquals(appDescription.substring(0, appDescription.length() - 3), webDescription.substring(0, webDescription.length() - 3));
            assertTrue(webDescription.endsWith(" web"), webDescription);
            assertEquals("web", web.getExtensions().getExtraProperties().get("publishName"));
            assertEquals(List.of("org.codehaus.groovy:groovy-all:3.0.25", "org.spockframework:spock-core:2.4-groovy-3.0"), declaredDependencies(web).get("testImplementation"));
        }

        @org.junit.jupiter.api.Test
        void rebuildsThemOnceTheSoftReferenceIsCleared() throws Exception {
            configure(ROOT, "app", INCLUDES);
            // Clears both classes' caches between runs; the lib run must then still get its own
            // publishName and the lombok version from gradle.properties.
            clear(build_ezf8cedufeguhts59kir2o6lv.class);
            clear(build_ezf8cedufeguhts59kir2o6lv$_run_closure2.class);
            Project project = configure(ROOT, "lib", INCLUDES);
            assertEquals("lib", project.getExtensions().getExtraProperties().get("publishName"));
            assertEquals(List.of("org.projectlombok:lombok:1.18.30"), declaredDependencies(project).get("annotationProcessor"));
        }
    }

    @Nested
    class Failures {

        @org.junit.jupiter.api.Test
        void aBuildWithoutOneOfTheProjectsFailsWithGradlesUnknownProjectError() throws IOException {
            // Only the first include is built, so the script's reference to the second fails
            // inside runScript rather than in buildProjects.
            Project project = BuildScriptHost.buildProjects(ROOT, "app", INCLUDES[0]);
            UnknownProjectException failure = assertThrows(UnknownProjectException.class, () -> BuildScriptHost.runScript(project));
            assertEquals("Project with path ':" + INCLUDES[1] + "' could not be found in project ':app'.", failure.getMessage());
        }

        @org.junit.jupiter.api.Test
        void aMissingVersionPropertyFailsNamingIt(@TempDir Path dir) throws IOException {
            // This gradle.properties lacks spockVersion, so the script's lookup of it throws, and
            // the exception's property names the missing key.
            Project project = BuildScriptHost.buildProjects(otherRoot(dir, "groovyVersion=3.0.13\nlombokVersion=1.18.30\n"), "app", INCLUDES);
            MissingPropertyException failure = assertThrows(MissingPropertyException.class, () -> BuildScriptHost.runScript(project));
            assertEquals("spockVersion", failure.getProperty());
        }
    }
}
