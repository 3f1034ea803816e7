-- Prosody as the app's chat server (the backend's XMPP server can't be had here), started by stubs/servers.sh.
-- Loopback only; the run chooses the port and owns the data folder (environment PETBNB_XMPP_PORT, PETBNB_XMPP_DATA).
-- Smack 3.2.1 signs in with SASL PLAIN over plain TCP; messages are archived (mod_mam, internal storage).
run_as_root = true
data_path = ENV_PETBNB_XMPP_DATA
pidfile = ENV_PETBNB_XMPP_DATA .. "/prosody.pid"
certificates = ENV_PETBNB_XMPP_DATA
log = { info = "*console" }

interfaces = { "127.0.0.1" }
c2s_ports = { tonumber(ENV_PETBNB_XMPP_PORT) }
c2s_require_encryption = false
allow_unencrypted_plain_auth = true
authentication = "internal_hashed"
storage = "internal"

modules_enabled = { "roster", "saslauth", "disco", "ping", "mam", "posix" }
modules_disabled = { "s2s" }
default_archive_policy = true
archive_expires_after = "never"

VirtualHost "localhost"
