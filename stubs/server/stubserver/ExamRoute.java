package stubserver;

import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * Part of the stand-in server (stubs/server): examRespondent/userHasAnyExam/{examId} answers
 * whether the caller has already answered that exam (an examRespondent of the caller whose
 * Survey is that exam). The exam answers carry the caller's rights ({@link StubServer#rights})
 * and answer their Survey with the exam record it names.
 */
final class ExamRoute {

    private ExamRoute() {
    }

    static void install(StubServer server) {
        server.rights("examRespondent", false);
        server.reference("examRespondent", "Survey", "exam");
        server.route("examRespondent/userHasAnyExam", (path, body, user) -> {
            long examId = Long.parseLong(path.substring(path.lastIndexOf('/') + 1));
            boolean answered = server.records("examRespondent").values().stream()
                    .anyMatch(answer -> answer.path("Survey").path("Id").asLong() == examId
                            && answer.path("User").path("Id").asLong() == user.path("Id").asLong());
            ObjectNode data = JsonNodeFactory.instance.objectNode();
            data.put("UserHasAnyExam", answered);
            return data;
        });
    }
}
