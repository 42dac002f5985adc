import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Properties;

import org.gradle.api.Project;
import org.gradle.api.artifacts.Configuration;
import org.gradle.api.artifacts.Dependency;
import org.gradle.api.artifacts.ProjectDependency;
import org.gradle.api.artifacts.repositories.MavenArtifactRepository;
import org.gradle.api.internal.project.ProjectInternal;
import org.gradle.api.plugins.JavaPluginExtension;
import org.gradle.api.tasks.testing.Test;
import org.gradle.testfixtures.ProjectBuilder;

/**
 * Does Gradle's part for the compiled build script: makes the build's projects, reads the root
 * folder's gradle.properties into the root project, then initialises and runs the script on one of
 * them.
 */
public class BuildScriptHost {

    // Outside the root folder, so that a run leaves it as it was.
    private static final File GRADLE_USER_HOME = new File(System.getProperty("java.io.tmpdir"), "build-script-host-gradle");

    /** Makes the root project on rootDir and the named projects as its children; returns the one named projectName. */
    public static Project buildProjects(File rootDir, String projectName, String... otherProjects) throws IOException {
        Project root = ProjectBuilder.builder().withProjectDir(rootDir).withGradleUserHomeDir(GRADLE_USER_HOME).build();
        File propertiesFile = new File(rootDir, "gradle.properties");
        if (propertiesFile.isFile()) {
            Properties properties = new Properties();
            try (InputStream in = new FileInputStream(propertiesFile)) {
                properties.load(in);
            }
            properties.forEach((key, value) -> root.getExtensions().getExtraProperties().set((String) key, value));
        }
        for (String other : otherProjects) {
            child(root, other);
        }
        return child(root, projectName);
    }

    private static Project child(Project root, String name) {
        return ProjectBuilder.builder().withName(name).withProjectDir(new File(root.getProjectDir(), name)).withParent(root).build();
    }

    /** Creates the build script, initialises it on the project with the project's services and runs it. */
    public static Object runScript(Project project) {
        build_ezf8cedufeguhts59kir2o6lv script = new build_ezf8cedufeguhts59kir2o6lv();
        script.init(project, ((ProjectInternal) project).getServices());
        return script.run();
    }

    /** Arguments: the root folder, the name of the project to configure, then the build's other projects. */
    public static void main(String[] args) {
        int status = 0;
        try {
            String[] others = Arrays.copyOfRange(args, 2, args.length);
            Project project = buildProjects(new File(args[0]).getCanonicalFile(), args[1], others);
            runScript(project);
            print(project);
        } catch (Throwable failure) {
            System.err.println("Running the build script failed:");
            for (Throwable cause = failure; cause != null; cause = cause.getCause()) {
                System.err.println("> " + cause.getMessage());
            }
            status = 1;
        }
        // Gradle leaves non-daemon threads running.
        System.exit(status);
    }

    private static void print(Project project) {
        System.out.println("project " + project.getPath() + " in " + project.getProjectDir());
        for (String plugin : new String[]{"groovy", "java-library"}) {
            System.out.println("plugin " + plugin + ": " + (project.getPluginManager().hasPlugin(plugin) ? "applied" : "not applied"));
        }
        project.getRepositories().withType(MavenArtifactRepository.class).forEach(repository -> System.out.println("repository " + repository.getName() + " " + repository.getUrl()));
        for (Configuration configuration : project.getConfigurations()) {
            for (Dependency dependency : configuration.getDependencies()) {
                System.out.println(configuration.getName() + " " + describe(dependency));
            }
        }
        System.out.println("ext description = " + project.getExtensions().getExtraProperties().get("description"));
        System.out.println("ext publishName = " + project.getExtensions().getExtraProperties().get("publishName"));
        project.getTasks().withType(Test.class).forEach(test -> System.out.println("task " + test.getName() + " test framework: " + test.getTestFramework().getClass().getSimpleName()));
        JavaPluginExtension java = project.getExtensions().getByType(JavaPluginExtension.class);
        System.out.println("java source " + java.getSourceCompatibility() + ", target " + java.getTargetCompatibility());
    }

    static String describe(Dependency dependency) {
        if (dependency instanceof ProjectDependency) {
            return "project(" + ((ProjectDependency) dependency).getDependencyProject().getPath() + ")";
        }
        return dependency.getGroup() + ":" + dependency.getName() + (dependency.getVersion() == null ? "" : ":" + dependency.getVersion());
    }
}
