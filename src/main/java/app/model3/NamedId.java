/*
 * A mutable pair of a Long id and a String name, with plain getters and setters.
 */
package app.model3;

public class NamedId {
  private Long id;
  private String name;

  public Long getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public void setName(String name) {
    this.name = name;
  }
}
